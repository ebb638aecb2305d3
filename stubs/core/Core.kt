// Stand-in for the asset-pack library's core types, which cannot be had.
package core

import android.content.Context

interface AssetPackComponent

object Checks {
    fun <T> verify(value: T?): T = value ?: throw NullPointerException()
}

interface ContextProvider {
    fun provideContext(): Context
}
