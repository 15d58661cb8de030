/*
 * Drives MainActivity under Robolectric, where JUnit builds a new instance of this class, and so a
 * freshly set-up activity, for each test, and every test starts with the language dialog open.
 * Tests answer that dialog through choose, act through click and pick, and read results from
 * views, the TextToSpeech shadow, toasts and dialogs. Both choose and click idle the main looper
 * afterwards, so that posted work such as the stub ads' callbacks runs before the assertions; pick
 * calls the calendar's listener directly and does not idle. As the expected texts show, language 0
 * is Kiswahili and 1 is English.
 */
package com.mimefen

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.CalendarView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.ads.AdView
import com.google.android.material.card.MaterialCardView
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val swQuotes = listOf("Mwaka wa mafanikio unakuja!", "Mafanikio ni yako!", "Kuwa tayari kuongoza.", "Ushindi upo karibu.", "Ndoto zako zitatimia.")
    private val enQuotes = listOf("Year of success is coming!", "Success is yours!", "Get ready to lead.", "Victory is near.", "Your dreams will come true.")
    /**
     * Taken when the test instance is built, and compared only by formatted day, month and year.
     */
    private val today = Calendar.getInstance()
    /**
     * setup() runs create, start, resume and visible, so the dialog, calendar and banner already
     * exist when a test body starts.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    /**
     * A var, because the holiday test swaps in a second activity, and every helper reads this
     * field, so they follow the swap.
     */
    private var activity = controller.get()

    private fun calendarView() = activity.findViewById<CalendarView>(R.id.calendarView)
    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
    /**
     * Throws ClassCastException if the layout's background is not a ColorDrawable.
     */
    private fun backgroundColor() = (activity.findViewById<View>(R.id.mainLayout).background as ColorDrawable).color
    private fun cardColor(id: Int) = activity.findViewById<MaterialCardView>(id).cardBackgroundColor.defaultColor
    private fun tts() = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
    /**
     * SimpleDateFormat uses the default zone, as Calendar.getInstance does, so the day strings
     * line up with today.
     */
    private fun day(millis: Long, pattern: String = "yyyy-MM-dd") = SimpleDateFormat(pattern).format(millis)
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun choose(language: Int) {
        // Clicks the list item at the given position of the newest AlertDialog, so the language
        // dialog must be the latest one shown.
        shadowOf((ShadowDialog.getLatestDialog() as AlertDialog).listView).performItemClick(language)
        idle()
    }

    private fun click(id: Int) {
        activity.findViewById<View>(id).performClick()
        idle()
    }

    /** What the calendar does when its user taps a day. */
    private fun pick(year: Int, month: Int, day: Int) {
        // Reaches the listener the activity registered through CalendarView's private delegate and
        // calls it as a tap would; the month is zero-based, so pick(2026, 4, 1) means 1 May 2026
        // and gives "MEI 2026".
        val delegate = ReflectionHelpers.getField<Any>(calendarView(), "mDelegate")
        ReflectionHelpers.getField<CalendarView.OnDateChangeListener>(delegate, "mOnDateChangeListener")
            .onSelectedDayChange(calendarView(), year, month, day)
    }

    @Test
    fun startShowsLimitedCalendarOnTodayBannerAndLanguageDialog() {
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // Not cancelable, so a language must be picked.
        assertFalse(shadowOf(dialog).isCancelable)
        assertEquals("1999-01-01 00:00:00", day(calendarView().minDate, "yyyy-MM-dd HH:mm:ss"))
        assertEquals("2030-12-31 23:59:59", day(calendarView().maxDate, "yyyy-MM-dd HH:mm:ss"))
        assertEquals(day(today.timeInMillis), day(calendarView().date))
        // The banner must be the container's first child.
        assertTrue(activity.findViewById<FrameLayout>(R.id.adViewContainer).getChildAt(0) is AdView)
    }

    @Test
    fun choosingEnglishShowsAndSpeaksToday() {
        choose(1)
        val month = today.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.US)
        assertEquals("$month ${today.get(Calendar.YEAR)}".uppercase(), text(R.id.tvMonthName))
        assertTrue(text(R.id.tvDailyQuote) in enQuotes)
        // The spoken month is one-based, so the zero-based Calendar month gets 1 added.
        val date = "Date ${today.get(Calendar.DAY_OF_MONTH)}, month ${today.get(Calendar.MONTH) + 1}, year ${today.get(Calendar.YEAR)}."
        // The speech is the date sentence, a space, then the holiday label exactly as shown.
        assertEquals("$date ${text(R.id.tvHoliday)}", tts().lastSpokenText)
        assertEquals(Locale.US, tts().currentLanguage)
    }

    @Test
    fun pickingADateInKiswahiliShowsItsDetails() {
        choose(0)
        pick(2026, 4, 1)
        assertEquals("MEI 2026", text(R.id.tvMonthName))
        assertEquals("Siku ya Wafanyakazi (Global)", text(R.id.tvHoliday))
        assertTrue(text(R.id.tvDailyQuote) in swQuotes)
        assertEquals("Tarehe 1, mwezi wa 5, mwaka 2026. Siku ya Wafanyakazi (Global)", tts().lastSpokenText)
        assertEquals(Locale("sw", "TZ"), tts().currentLanguage)
    }

    @Test
    fun holidayCardListsTheHolidaysInTheChosenLanguage() {
        choose(1)
        click(R.id.cardHoliday)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Global Holidays", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle).text.toString())
        assertEquals("• Jan 1: New Year\n• Feb 14: Valentine\n• Mar 8: Women's Day\n• May 1: Labour Day\n• Dec 25: Christmas",
            dialog.findViewById<TextView>(android.R.id.message).text.toString())
    }

    @Test
    fun dailyCardShowsAQuoteOfTheChosenLanguage() {
        choose(1)
        // Cleared first, so a quote found afterwards must have been written by the click.
        activity.findViewById<TextView>(R.id.tvDailyQuote).text = ""
        click(R.id.cardDaily)
        assertTrue(text(R.id.tvDailyQuote) in enQuotes)
    }

    @Test
    fun todayButtonBringsTheCalendarBack() {
        choose(1)
        pick(2000, 6, 7)
        // Moves the calendar off today, so the button has something to restore.
        calendarView().date = 963_000_000_000
        click(R.id.fabAction)
        assertEquals(day(today.timeInMillis), day(calendarView().date))
        // The year is whatever follows the first space of "MONTH YEAR".
        assertEquals(today.get(Calendar.YEAR).toString(), text(R.id.tvMonthName).substringAfter(' '))
        assertEquals("Back to today!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun themeButtonChangesTheThemeOnceTheAdIsDismissed() {
        click(R.id.fabTheme)
        // After the click's idle the stub interstitial has already reported its dismissal, so the
        // theme has changed.
        assertEquals(Color.parseColor("#1E1E1E"), backgroundColor())
        assertEquals(Color.parseColor("#1E1E1E"), cardColor(R.id.cardCountdown))
        assertEquals(Color.parseColor("#2D2D2D"), cardColor(R.id.cardCalendar))
        assertEquals("Muonekano umebadilishwa!", ShadowToast.getTextOfLatestToast())
        // Three more taps make four theme changes in all.
        repeat(3) { click(R.id.fabTheme) }
        assertEquals(Color.parseColor("#050510"), backgroundColor())
        assertEquals(Color.parseColor("#1A1A2E"), cardColor(R.id.cardDaily))
        // A tap after a dismissal, before the next ad has loaded, changes the theme at once.
        activity.findViewById<View>(R.id.fabTheme).performClick()
        // Runs only the dismissal that show just posted, so any ad load it starts stays queued
        // when the next tap arrives.
        shadowOf(Looper.getMainLooper()).runOneTask()
        click(R.id.fabTheme)
        // The sixth theme change.
        assertEquals(Color.parseColor("#001F3F"), backgroundColor())
    }

    @Test
    fun countdownStopsOnceTheNewYearHasCome() {
        assertEquals("EXAMPLEDEV 2026!", text(R.id.tvCountdown))
        // Cleared so that, after three seconds of looper time, an empty text shows that no
        // countdown tick rewrote it.
        activity.findViewById<TextView>(R.id.tvCountdown).text = ""
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals("", text(R.id.tvCountdown))
    }

    @Test
    fun closingShutsSpeechDown() {
        controller.destroy()
        // onDestroy must shut down the last TextToSpeech instance created.
        assertTrue(tts().isShutdown)
    }

    @Test
    fun holidaysInBothLanguagesArePinkAndOtherDaysGrey() {
        // Pairs of zero-based month and day; the first five are holidays, and 6 to 7 (7 July) is
        // not.
        val dates = listOf(0 to 1, 1 to 14, 2 to 8, 4 to 1, 11 to 25, 6 to 7)
        val names = listOf(
            listOf("Mwaka Mpya (Global)", "Siku ya Wapendanao", "Siku ya Wanawake Duniani", "Siku ya Wafanyakazi (Global)", "Siku ya Krismasi", "Hakuna sikukuu kubwa"),
            listOf("New Year's Day", "Valentine's Day", "Int. Women's Day", "Labour Day", "Christmas Day", "No major global holiday"))
        for (language in 0..1) {
            // The first activity's language dialog is already answered, so English needs a fresh
            // activity whose dialog is now the latest.
            if (language == 1) activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            choose(language)
            dates.forEachIndexed { i, (month, day) ->
                pick(2026, month, day)
                assertEquals(names[language][i], text(R.id.tvHoliday))
                // The first five dates expect pink text, and the sixth expects grey.
                assertEquals(Color.parseColor(if (i < 5) "#FF4081" else "#CCCCCC"), activity.findViewById<TextView>(R.id.tvHoliday).currentTextColor)
            }
        }
    }
}
