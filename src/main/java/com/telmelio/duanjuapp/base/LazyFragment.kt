package com.telmelio.duanjuapp.base

/**
 * A page whose loadData() runs once: the first time it is resumed and not hidden, which is after
 * its view exists. A page that starts hidden loads when it is first shown.
 */
abstract class LazyFragment : BaseFragment() {

    private var isLoaded = false

    abstract fun loadData()

    override fun onResume() {
        super.onResume()
        loadIfShown()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && isResumed) loadIfShown()
    }

    private fun loadIfShown() {
        if (!isLoaded && !isHidden && view != null) {
            isLoaded = true
            loadData()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A new view (back from the back stack) is loaded again when shown.
        isLoaded = false
    }
}
