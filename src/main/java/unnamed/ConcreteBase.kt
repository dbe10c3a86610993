/*
 * Declares an open class that extends DefaultComparator and adds nothing to it.
 */
package unnamed

open class ConcreteBase :DefaultComparator(){
}
