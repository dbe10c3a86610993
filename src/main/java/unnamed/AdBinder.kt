package unnamed

/** What AdBinderProvider makes for an adapter; its callers call no member of it. */
open class AdBinder
