/*
 * Settings screen that turns weighing-scale support on or off and, when it is turned on, checks
 * that a scale actually responds. The switch state is saved through SettingManger, and turning it
 * on starts a check that starts WeighingScalesManager. The check then waits for the first weight
 * reading, a CONNECT_FAIL state or a five-second timeout, and shows a toast with the result. The
 * running check is held in one job field, so setting that field to null (switch off, view
 * destroyed) stops it.
 */
package com.evrivex.order.setting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Switch

import androidx.lifecycle.lifecycleScope

import com.evrivex.order.R
import com.evrivex.order.golobal.SettingManger
import com.evrivex.order.peripherals.scales.WeighingScalesManager
import com.evrivex.order.peripherals.scales.WeighingScalesState
import com.evrivex.order.ui.fragment.base.BackFragment
import com.evrivex.order.utils.ToastUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

class WeighingScalesSettingFragment : BackFragment() {
	private var jobCheckConnect: Job? = null
		set(value) {
			// Assigning a new job cancels the previous one first, so at most one check runs at a
			// time.
			field?.cancel()
			field = value
		}

	private lateinit var layout_back: RelativeLayout
	private lateinit var rlEnable: RelativeLayout
	private lateinit var switchEnable: Switch


	override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View? {
		return null
	}

	override fun initPresenter() {
		requireActivity()
	}

	override fun getLayoutResource() = R.layout.fragment_setting_weighing_scales

	override fun initView() {
		layout_back = rootView.findViewById<RelativeLayout>(R.id.layout_back)
		rlEnable = rootView.findViewById<RelativeLayout>(R.id.rl_enable)
		switchEnable = rootView.findViewById<Switch>(R.id.switch_enable)
	}

	override fun initData() {
		switchEnable.isChecked = SettingManger.getWeighingScalesEnabled()
	}

	override fun initAction() {
		layout_back.setOnClickListener {
			backPage()
		}
		rlEnable.setOnClickListener {
			// Changing isChecked fires the switch listener, so a tap on the row saves the setting
			// and starts the check just like a tap on the switch.
			switchEnable.isChecked = !switchEnable.isChecked
		}

		switchEnable.setOnCheckedChangeListener { _, b ->
			SettingManger.setWeighingScalesEnabled(b)
			if (b) {
				checkConnect()
			} else {
				jobCheckConnect = null
			}
		}
	}

	override fun onDestroyView() {
		jobCheckConnect = null
		super.onDestroyView()
	}

	fun backPage() {
		pop()
	}

	fun checkConnect() {
		showLoading()
		// Whichever callback fires first sends the result and closes the channel, and later sends
		// from the others fail on the closed channel.
		jobCheckConnect = callbackFlow<Boolean> {
			WeighingScalesManager.init(requireContext(), true)
			val jobState = WeighingScalesManager.observeState(this@WeighingScalesSettingFragment) {state ->
				if (!isActive) return@observeState
				if (state == WeighingScalesState.CONNECT_FAIL) {
					trySend(false)
					close()
				}
			}
			// Report failure if nothing is read within 5 seconds
			val jobTimeout = launch {
				delay(5000L)
				if (!isActive) return@launch
				send(false)
				close()
			}
			val jobRead = WeighingScalesManager.observeWeight(this@WeighingScalesSettingFragment){
				if (!isActive) return@observeWeight
				trySend(true)
				close()
			}
			// This block runs on close and on cancellation, so the scale is disabled and all three
			// watchers are stopped either way.
			awaitClose {
				WeighingScalesManager.disable()
				jobRead.cancel()
				jobState.cancel()
				jobTimeout.cancel()
			}
		}.flowOn(Dispatchers.IO)
			.onEach {
				hideLoading()
				ToastUtil.showToast(if (it) R.string.weighing_scale_connect_success else R.string.weighing_scale_connect_fail)
			}
			.onCompletion {
				hideLoading()
				WeighingScalesManager.disable()
			}
			.launchIn(lifecycleScope)
	}
}
