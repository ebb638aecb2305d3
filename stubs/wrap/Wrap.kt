// Stand-in for the ad SDK's wrapper of values handed to its services.
package wrap

class Wrapped(val value: Any?)
