/*
 * Drives a loading indicator from one LiveData of load states. setLoading and stateComplete post
 * states, and each observe method attaches an observer that shows the indicator on LOADING and
 * hides it on any other state, bound to an activity or to a fragment's or dialog's view lifecycle.
 */
package com.zx.map.base

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import dialog.BaseDialog
import base.BaseFragment

open class LoadingVm : BaseViewModel() {
    val stateLiveData = MediatorLiveData<LoadState>()

    fun observeActivity(activity: BaseActivty) {
        // Drops observers already registered for this activity so repeated calls do not stack.
        stateLiveData.removeObservers(activity)
        stateLiveData.observe(activity, ActivityLoadingObserver(activity))
    }

    fun observeFragment(fragment: BaseFragment) {
        stateLiveData.observe(fragment.viewLifecycleOwner, FragmentLoadingObserver(fragment))
    }

    fun observeDialog(dialog: BaseDialog) {
        stateLiveData.observe(dialog.viewLifecycleOwner, DialogLoadingObserver(dialog))
    }

    fun stateComplete(success: Boolean? = null) {
        // null, the default, maps to IDEL, so stateComplete() hides the indicator without
        // reporting success or failure.
        val state = when (success) {
            true -> LoadState.SUCCESS
            false -> LoadState.FAIL
            else -> LoadState.IDEL
        }
        // postValue works off the main thread; if several posts land before delivery, only the
        // last reaches observers.
        stateLiveData.postValue(state)
    }

    fun setLoading() {
        stateLiveData.postValue(LoadState.LOADING)
    }

    class ActivityLoadingObserver<T>(val activity: BaseActivty) : Observer<T> {
        override fun onChanged(t: T) {
            if ((t as LoadState).loading()) {
                activity.showLoading()
            } else {
                activity.hideLoading()
            }
        }
    }

    class FragmentLoadingObserver<T>(val fragment: BaseFragment) : Observer<T> {
        override fun onChanged(t: T) {
            if ((t as LoadState).loading()) {
                fragment.showLoading()
            } else {
                fragment.hideLoading()
            }
        }
    }

    class DialogLoadingObserver<T>(val dialog: BaseDialog) : Observer<T> {
        override fun onChanged(t: T) {
            if ((t as LoadState).loading()) {
                dialog.showLoading()
            } else {
                dialog.hideLoading()
            }
        }
    }
}
