// Stand-in for the ad SDK's service registry, which cannot be had.
package runtime

import app.misc.AdUtils

class Services {
    val utils = AdUtils

    companion object {
        val instance = Services()
    }
}
