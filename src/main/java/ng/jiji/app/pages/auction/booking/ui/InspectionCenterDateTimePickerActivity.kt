/*
 * Runs a screen for choosing an inspection day and time slot at one center. Callers build the
 * start intent with getIntent, which stores the center, the day list and any current choice as
 * Gson JSON strings; onCreate reads them back with parseRequestIntent. showSchedule preselects the
 * day and time in the adapter. When the adapter reports a picked day and slot, finishWithResult
 * returns an InspectionReservationDateTime with RESULT_OK through createResultIntent, and the
 * caller decodes it with parseResultIntent. The request and the result both use the
 * EXTRA_SELECTED_SLOT key.
 */
package ng.jiji.app.pages.auction.booking.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

import ng.jiji.app.R
import ng.jiji.app.pages.auction.booking.domain.InspectionCenter
import ng.jiji.app.pages.auction.booking.domain.InspectionCenterDaySchedule
import ng.jiji.app.pages.auction.booking.domain.InspectionCenterTimeSlot
import ng.jiji.app.pages.auction.booking.domain.InspectionReservationDateTime
import ng.jiji.app.ui.util.ext.isDarkModeActive
import ng.jiji.ui_theme.UITheme

class InspectionCenterDateTimePickerActivity : AppCompatActivity() {

    companion object {
        fun getIntent(
            activityContext: Context,
            center: InspectionCenter,
            inspectionCenterDailySchedule: List<InspectionCenterDaySchedule>,
            selectedDateTime: InspectionReservationDateTime?,
        ) = Intent(activityContext, InspectionCenterDateTimePickerActivity::class.java).apply {
            // A default Gson instance is built for each call; encoding and decoding must use
            // matching settings, and here both use defaults.
            val gson = GsonBuilder().create()
            putExtra(EXTRA_INSPECTION_CENTER, gson.toJson(center))
            // The list is encoded with a parameterized List<InspectionCenterDaySchedule> type, and
            // decoded with the same type so that Gson knows the element class.
            putExtra(
                EXTRA_DAILY_SCHEDULE, gson.toJson(
                    inspectionCenterDailySchedule,
                    TypeToken.getParameterized(
                        List::class.java,
                        InspectionCenterDaySchedule::class.java
                    ).type,
                )
            )
            // Without a current choice, the extra is left out; parseRequestIntent then yields null
            // for the third value.
            if (selectedDateTime != null)
                putExtra(EXTRA_SELECTED_SLOT, gson.toJson(selectedDateTime))
        }

        fun parseRequestIntent(intent: Intent): Triple<InspectionCenter, List<InspectionCenterDaySchedule>, InspectionReservationDateTime?> {
            val gson = GsonBuilder().create()
            val center =
                gson.fromJson(
                    intent.getStringExtra(EXTRA_INSPECTION_CENTER),
                    InspectionCenter::class.java
                )
            val inspectionCenterDailySchedule: List<InspectionCenterDaySchedule> = gson.fromJson(
                intent.getStringExtra(EXTRA_DAILY_SCHEDULE),
                TypeToken.getParameterized(
                    List::class.java,
                    InspectionCenterDaySchedule::class.java
                ).type,
            )
            val selectedDateTime =
                intent.getStringExtra(EXTRA_SELECTED_SLOT)?.let {
                    gson.fromJson(it, InspectionReservationDateTime::class.java)
                }
            // The order is center, schedule, then current choice, and onCreate destructures the
            // values in this order.
            return Triple(center, inspectionCenterDailySchedule, selectedDateTime)
        }

        fun createResultIntent(reservation: InspectionReservationDateTime): Intent {
            val gson = GsonBuilder().create()
            return Intent().apply {
                putExtra(EXTRA_SELECTED_SLOT, gson.toJson(reservation))
            }
        }

        /**
         * The callback runs only when the result carries the extra; otherwise nothing happens.
         */
        fun parseResultIntent(intent: Intent, callback: (InspectionReservationDateTime) -> Unit) {
            intent.getStringExtra(EXTRA_SELECTED_SLOT)
                ?.let { callback(GsonBuilder().create().fromJson(it, InspectionReservationDateTime::class.java)) }
        }

        const val REQUEST_CODE = 193

        private const val EXTRA_INSPECTION_CENTER = "inspection_center"
        private const val EXTRA_DAILY_SCHEDULE = "daily_schedule"
        private const val EXTRA_SELECTED_SLOT = "selected_time_slot"
    }

    /**
     * Assigned in setupViews, so any use, such as showSchedule, must come after that call.
     */
    private lateinit var adapter: InspectionCenterDailyScheduleAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inspection_date_picker)

        val (center, schedule, currentTimeSlot) = parseRequestIntent(this.intent)

        // Must precede showSchedule, which writes to the lateinit adapter.
        setupViews()
        showSchedule(center, schedule, currentTimeSlot)
    }

    override fun onStart() {
        super.onStart()
        // Reapplied on every start; the last argument is true when dark mode is not active.
        UITheme.configureStatusBar(this, R.color.toolbar_secondary, !isDarkModeActive())
    }

    private fun showSchedule(
        center: InspectionCenter,
        schedule: List<InspectionCenterDaySchedule>,
        timeSlot: InspectionReservationDateTime?
    ) {
        // The earlier choice's date is matched against each day's value; if no day matches, the
        // first day is expanded, and an empty schedule gives null with nothing expanded.
        val selectedDay = if (timeSlot != null) {
            schedule.firstOrNull { it.value == timeSlot.date } ?: schedule.firstOrNull()
        } else {
            schedule.firstOrNull()
        }
        adapter.selectedDate = selectedDay
        if (timeSlot != null && selectedDay != null)
            // The time is looked up only in the chosen day. If the date fell back to the first
            // day, a slot on that day with the same time string is still preselected; if none
            // matches, the time stays null.
            adapter.selectedTime = selectedDay.timeSlots.firstOrNull { it.time == timeSlot.time }
        // Set last, so the first bind already sees the preselected day and time.
        adapter.setItems(schedule)
    }

    private fun setupViews() {
        val titleView = findViewById<TextView>(R.id.title)
        // Tapping the title also closes the screen without a result.
        titleView.setOnClickListener { finish() }
        titleView.setText(R.string.pick_date_and_time)
        findViewById<View>(R.id.back).setOnClickListener { finish() }

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = InspectionCenterDailyScheduleAdapter { date, time ->
            finishWithResult(date, time)
        }
        recyclerView.adapter = adapter
    }

    private fun finishWithResult(date: InspectionCenterDaySchedule, time: InspectionCenterTimeSlot) {
        // The reservation takes the day's value, the slot's time string and the current wall-clock
        // time in milliseconds.
        val reservation = InspectionReservationDateTime(date.value, time.time, System.currentTimeMillis())
        setResult(RESULT_OK, createResultIntent(reservation))
        finish()
    }
}
