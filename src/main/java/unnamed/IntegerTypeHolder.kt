/*
 * Takes a nullable Int when built; the parameter is not stored as a property.
 */
package unnamed

class IntegerTypeHolder(type: Int?)
