/*
 * Shows the downloaded (offline) classes in a list, or an empty-state message when there are none,
 * along with the free space left in the app's files directory. The list is rebuilt from
 * offlineRepository on every resume, after any activity result, and whenever
 * DownloadsUtil.updateOfflineScreen notifies its observers. The fragment registers as an observer
 * in onResume and stays registered until onDestroy, so it can still receive refreshes while
 * paused.
 */
package com.weltevia.android.core_ui.base

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.core.util.DownloadsUtil
import com.weltevia.android.core.util.Utils
import com.weltevia.android.core_ui.R
import com.weltevia.android.core_ui.common.WorkoutsAdapter
import java.util.Observable
import java.util.Observer

class OfflineFragment : ParentFragment(), Observer {
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    super.onCreateView(inflater, container, savedInstanceState)
    return inflater.inflate(R.layout.fragment_offline, container, false)
  }

  override fun onResume() {
    super.onResume()
    loadOfflineClasses()
    // java.util.Observable ignores an observer that is already registered, so resuming repeatedly
    // does not stack up duplicate registrations.
    DownloadsUtil.updateOfflineScreen.addObserver(this)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Reloads whatever the request or result code was, so changes made in a launched screen show
    // up on return.
    loadOfflineClasses()
  }

  override fun onDestroy() {
    DownloadsUtil.updateOfflineScreen.deleteObserver(this)
    super.onDestroy()
  }

  private fun loadOfflineClasses() {
    // Skips the work when the fragment is detached, since the requireView, getString and
    // activity!! calls below would fail then.
    if (activity == null || !isAdded) return
    val offlineClasses = offlineRepository.allOfflineCls
    // A null or empty result shows only the empty message and hides both the list and the
    // free-space label.
    if (offlineClasses == null || offlineClasses.isEmpty()) {
      requireView().findViewById<AppCompatTextView>(R.id.empty_offline).visibility =
          View.VISIBLE
      requireView().findViewById<RecyclerView>(R.id.offline_classes_recycler).visibility =
          View.GONE
      requireView().findViewById<AppCompatTextView>(R.id.offline_space_value).visibility =
          View.GONE
      return
    }

    requireView().findViewById<AppCompatTextView>(R.id.empty_offline).visibility =
        View.GONE
    requireView().findViewById<RecyclerView>(R.id.offline_classes_recycler).visibility =
        View.VISIBLE
    requireView().findViewById<AppCompatTextView>(R.id.offline_space_value).visibility =
        View.VISIBLE

    // A new adapter is built on every load and replaces the previous one below.
    val adapter =
        WorkoutsAdapter(
            offlineRepository,
            userRepository,
            appConfig, this,
            isOfflineList = true
        )
    adapter.setItems(offlineClasses)

    // Free space left on the storage holding downloaded classes
    val usableSpace = activity!!.filesDir.usableSpace

    requireView().findViewById<AppCompatTextView>(R.id.offline_space_value).text =
        Utils.sizeFormat(usableSpace) + " " + getString(R.string.free_space)

    requireView().findViewById<RecyclerView>(R.id.offline_classes_recycler).layoutManager =
        LinearLayoutManager(context)
    requireView().findViewById<RecyclerView>(R.id.offline_classes_recycler).adapter = adapter
  }

  /**
   * Both arguments are ignored; any notification triggers a full reload.
   */
  override fun update(arg: Observable, o: Any) {
    loadOfflineClasses()
  }

  companion object {
    fun newInstance(): OfflineFragment {
      return OfflineFragment()
    }
  }
}
