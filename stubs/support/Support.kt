// Stand-in for the asset-pack library's support types, which cannot be had.
package support

import android.content.ComponentName
import android.content.pm.PackageManager

interface ValueProvider {
    fun initAssetPacks(): Any
}

object ComponentToggle {
    fun enable(packageManager: PackageManager, component: ComponentName) {
        packageManager.setComponentEnabledSetting(
            component, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)
    }
}
