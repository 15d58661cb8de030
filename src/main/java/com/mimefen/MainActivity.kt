/*
 * Runs a single calendar screen limited to 1999–2030 that shows the chosen day's month name, a
 * fixed global holiday, a random quote and a spoken readout, plus a live countdown to 1 January
 * 2026 and banner, interstitial and app-open ads. onCreate binds the views first, because the
 * calendar limits, countdown and banner setup all write into them. It creates the TextToSpeech
 * engine before opening the language dialog, since that dialog sets the speech language. The field
 * currentLanguage, either "sw" or "en", is shared state that every text-producing method reads at
 * call time, so changing it affects only later output.
 */
package com.mimefen

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.widget.CalendarView
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class MainActivity : AppCompatActivity(), TextToSpeech.OnInitListener {

    private lateinit var tvDailyQuote: TextView
    private lateinit var tvCountdown: TextView
    private lateinit var calendarView: CalendarView
    private lateinit var tvMonthName: TextView
    private lateinit var tvHoliday: TextView
    private lateinit var cardHoliday: MaterialCardView
    private lateinit var cardDaily: MaterialCardView
    private lateinit var fabAction: FloatingActionButton
    private lateinit var fabTheme: FloatingActionButton
    private lateinit var mainLayout: android.view.View
    private lateinit var adViewContainer: FrameLayout

    private lateinit var tts: TextToSpeech
    /**
     * Bound to the main looper, so the countdown runnable posted here may update views directly;
     * onDestroy clears it.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var currentLanguage = "sw"
    /**
     * Cycles through 0..3 and indexes the two colour arrays in changeTheme.
     */
    private var themeIndex = 0
    
    private val AD_BANNER_ID = "ca-app-pub-0000000000000000/1111111111"
    private val AD_INTERSTITIAL_ID = "ca-app-pub-0000000000000000/2222222222"
    private val AD_OPEN_ID = "ca-app-pub-0000000000000000/3333333333"
    
    /**
     * Null until a load succeeds and again after a dismissal or failed load; the theme button uses
     * this to choose between showing the ad and switching the theme straight away.
     */
    private var mInterstitialAd: InterstitialAd? = null
    private var mAppOpenAd: AppOpenAd? = null
    private var mAdView: AdView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_main)

        // The app-open ad is requested only once the SDK reports initialisation, and loadAppOpenAd
        // shows it as soon as it arrives.
        MobileAds.initialize(this) {
            // Pakia App Open ad baada ya Ads SDK kuanza
            loadAppOpenAd()
        }

        // With edge-to-edge on, content would otherwise sit under the status and navigation bars.
        // Padding the content root by the system-bar insets keeps it clear, and the insets are
        // returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        initializeViews()
        setupCalendarLimits()
        startCountdown()
        
        loadBannerAd()
        loadInterstitialAd()

        // Created before the language dialog opens, because its item handler assigns tts.language
        // on this instance.
        tts = TextToSpeech(this, this)
        showLanguageSelector()
    }

    private fun initializeViews() {
        calendarView = findViewById(R.id.calendarView)
        tvMonthName = findViewById(R.id.tvMonthName)
        tvDailyQuote = findViewById(R.id.tvDailyQuote)
        tvCountdown = findViewById(R.id.tvCountdown)
        tvHoliday = findViewById(R.id.tvHoliday)
        cardHoliday = findViewById(R.id.cardHoliday)
        cardDaily = findViewById(R.id.cardDaily)
        fabAction = findViewById(R.id.fabAction)
        fabTheme = findViewById(R.id.fabTheme)
        mainLayout = findViewById(R.id.mainLayout)
        adViewContainer = findViewById(R.id.adViewContainer)

        // month arrives zero-based from CalendarView, as Calendar uses, and is passed on
        // unchanged.
        calendarView.setOnDateChangeListener { _, year, month, dayOfMonth ->
            updateDetails(year, month, dayOfMonth)
        }

        cardHoliday.setOnClickListener { showAllHolidays() }
        cardDaily.setOnClickListener { refreshDailyQuote() }

        // Uses the same 1999..2030 check and 1 January 2026 fallback as setupCalendarLimits,
        // because a date outside the calendar's min and max range cannot be selected.
        fabAction.setOnClickListener {
            val leo = Calendar.getInstance()
            if (leo.get(Calendar.YEAR) in 1999..2030) {
                calendarView.date = leo.timeInMillis
                updateDetails(leo.get(Calendar.YEAR), leo.get(Calendar.MONTH), leo.get(Calendar.DAY_OF_MONTH))
            } else {
                val jan2026 = Calendar.getInstance()
                jan2026.set(2026, 0, 1)
                calendarView.date = jan2026.timeInMillis
                updateDetails(2026, 0, 1)
            }
            Toast.makeText(this, if (currentLanguage == "sw") "Tarehe ya leo!" else "Back to today!", Toast.LENGTH_SHORT).show()
        }

        fabTheme.setOnClickListener {
            if (mInterstitialAd != null) {
                mInterstitialAd?.show(this)
                // The theme changes only after the ad is dismissed, and a new interstitial is
                // requested then because a loaded interstitial can be shown only once. Until it
                // loads, the button changes the theme straight away.
                mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        mInterstitialAd = null
                        changeTheme()
                        loadInterstitialAd()
                    }
                }
            } else {
                changeTheme()
            }
        }
    }

    /**
     * The AdView is built in code and added to adViewContainer, then kept in mAdView so onDestroy
     * can destroy it.
     */
    private fun loadBannerAd() {
        val adView = AdView(this)
        adView.adUnitId = AD_BANNER_ID
        adView.setAdSize(AdSize.BANNER)
        adViewContainer.addView(adView)
        mAdView = adView
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }

    /**
     * Also called again after each dismissal, because a shown interstitial cannot be reused.
     */
    fun loadInterstitialAd() {
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(this, AD_INTERSTITIAL_ID, adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                mInterstitialAd = interstitialAd
            }
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                mInterstitialAd = null
            }
        })
    }

    private fun loadAppOpenAd() {
        val adRequest = AdRequest.Builder().build()
        AppOpenAd.load(
            this, AD_OPEN_ID, adRequest,
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    mAppOpenAd = ad
                    mAppOpenAd?.show(this@MainActivity)
                }
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    mAppOpenAd = null
                }
            }
        )
    }

    /**
     * Example: themeIndex 0 becomes 1 on the first press and selects "#1E1E1E"/"#2D2D2D"; after
     * index 3 the modulo wraps back to 0.
     */
    fun changeTheme() {
        themeIndex = (themeIndex + 1) % 4
        val colors = arrayOf("#050510", "#1E1E1E", "#001F3F", "#1A0033")
        val cardColors = arrayOf("#1A1A2E", "#2D2D2D", "#003366", "#330066")
        
        val selectedColor = Color.parseColor(colors[themeIndex])
        val selectedCardColor = Color.parseColor(cardColors[themeIndex])
        
        mainLayout.setBackgroundColor(selectedColor)
        // The countdown card takes the page colour rather than the card colour, so it blends into
        // the background.
        findViewById<MaterialCardView>(R.id.cardCountdown).setCardBackgroundColor(selectedColor)
        findViewById<MaterialCardView>(R.id.cardCalendar).setCardBackgroundColor(selectedCardColor)
        cardHoliday.setCardBackgroundColor(selectedCardColor)
        cardDaily.setCardBackgroundColor(selectedCardColor)

        Toast.makeText(this, if (currentLanguage == "sw") "Muonekano umebadilishwa!" else "Theme changed!", Toast.LENGTH_SHORT).show()
    }

    private fun setupCalendarLimits() {
        val cal = Calendar.getInstance()
        // Calendar.set leaves the milliseconds field untouched, so both bounds keep the current
        // millisecond value.
        cal.set(1999, 0, 1, 0, 0, 0)
        calendarView.minDate = cal.timeInMillis
        cal.set(2030, 11, 31, 23, 59, 59)
        calendarView.maxDate = cal.timeInMillis
        val leo = Calendar.getInstance()
        if (leo.get(Calendar.YEAR) in 1999..2030) {
            calendarView.date = leo.timeInMillis
        } else {
            cal.set(2026, 0, 1)
            calendarView.date = cal.timeInMillis
        }
    }

    /**
     * Calendar.set keeps the current time of day; only the date matters for formatting. Example:
     * (2026, 0, 1) in "en" shows "JANUARY 2026" and "New Year's Day" in pink, and speaks "Date 1,
     * month 1, year 2026. New Year's Day".
     */
    private fun updateDetails(year: Int, month: Int, dayOfMonth: Int) {
        val selected = Calendar.getInstance()
        selected.set(year, month, dayOfMonth)
        val monthFormat = SimpleDateFormat("MMMM yyyy", Locale(currentLanguage))
        tvMonthName.text = monthFormat.format(selected.time).uppercase()
        val holiday = getHolidayName(month, dayOfMonth)
        tvHoliday.text = holiday
        // The two matched words come from the fallback texts in getHolidayName, so only "no
        // holiday" results turn grey. Renaming those texts changes the colouring.
        tvHoliday.setTextColor(Color.parseColor(if (holiday.contains("Hakuna") || holiday.contains("No major")) "#CCCCCC" else "#FF4081"))
        refreshDailyQuote()
        speakOut(if (currentLanguage == "sw") "Tarehe $dayOfMonth, mwezi wa ${month + 1}, mwaka $year. $holiday" else "Date $dayOfMonth, month ${month + 1}, year $year. $holiday")
    }

    /**
     * Chooses uniformly from five fixed lines in the current language; the same line can come up
     * twice in a row.
     */
    private fun refreshDailyQuote() {
        val quotes = if (currentLanguage == "sw") {
            arrayOf("Mwaka wa mafanikio unakuja!", "Mafanikio ni yako!", "Kuwa tayari kuongoza.", "Ushindi upo karibu.", "Ndoto zako zitatimia.")
        } else {
            arrayOf("Year of success is coming!", "Success is yours!", "Get ready to lead.", "Victory is near.", "Your dreams will come true.")
        }
        tvDailyQuote.text = quotes.random()
    }

    /**
     * Only five fixed month/day pairs are recognised, with a zero-based month, and the year is
     * ignored. showAllHolidays lists the same dates separately, so both must be edited together.
     */
    private fun getHolidayName(month: Int, day: Int): String {
        return if (currentLanguage == "sw") {
            when {
                month == 0 && day == 1 -> "Mwaka Mpya (Global)"
                month == 1 && day == 14 -> "Siku ya Wapendanao"
                month == 2 && day == 8 -> "Siku ya Wanawake Duniani"
                month == 4 && day == 1 -> "Siku ya Wafanyakazi (Global)"
                month == 11 && day == 25 -> "Siku ya Krismasi"
                else -> "Hakuna sikukuu kubwa"
            }
        } else {
            when {
                month == 0 && day == 1 -> "New Year's Day"
                month == 1 && day == 14 -> "Valentine's Day"
                month == 2 && day == 8 -> "Int. Women's Day"
                month == 4 && day == 1 -> "Labour Day"
                month == 11 && day == 25 -> "Christmas Day"
                else -> "No major global holiday"
            }
        }
    }

    private fun showAllHolidays() {
        val title = if (currentLanguage == "sw") "Sikukuu za Dunia" else "Global Holidays"
        val list = if (currentLanguage == "sw") "• 1 Jan: Mwaka Mpya\n• 14 Feb: Valentine\n• 8 Mar: Siku ya Wanawake\n• 1 May: Siku ya Wafanyakazi\n• 25 Dec: Krismasi" else "• Jan 1: New Year\n• Feb 14: Valentine\n• Mar 8: Women's Day\n• May 1: Labour Day\n• Dec 25: Christmas"
        AlertDialog.Builder(this).setTitle(title).setMessage(list).setPositiveButton("OK", null).show()
    }

    /**
     * The runnable reposts itself every second while the target is in the future and stops posting
     * once it is reached. Example: diff 90061000 ms gives 1 day, 25 % 24 = 1 hour, 1501 % 60 = 1
     * minute and 90061 % 60 = 1 second, shown as "001 : 01 : 01 : 01".
     */
    private fun startCountdown() {
        val runnable = object : Runnable {
            override fun run() {
                val now = Calendar.getInstance()
                // The target is rebuilt on every tick with seconds zeroed, but its milliseconds
                // follow the current clock.
                val target = Calendar.getInstance().apply { set(2026, 0, 1, 0, 0, 0) }
                val diff = target.timeInMillis - now.timeInMillis
                if (diff > 0) {
                    val days = diff / (24 * 60 * 60 * 1000)
                    val hours = (diff / (60 * 60 * 1000)) % 24
                    val minutes = (diff / (60 * 1000)) % 60
                    val seconds = (diff / 1000) % 60
                    tvCountdown.text = String.format("%03d : %02d : %02d : %02d", days, hours, minutes, seconds)
                    handler.postDelayed(this, 1000)
                } else {
                    tvCountdown.textSize = 14f
                    tvCountdown.text = "EXAMPLEDEV 2026!"
                }
            }
        }
        handler.post(runnable)
    }

    /**
     * The dialog cannot be cancelled, so a language is always chosen. Index 0 maps to "sw" and any
     * other index to "en", after which today's details are redrawn and spoken.
     */
    private fun showLanguageSelector() {
        val languages = arrayOf("Kiswahili", "English")
        AlertDialog.Builder(this).setTitle("Lugha / Language").setItems(languages) { _, which ->
            currentLanguage = if (which == 0) "sw" else "en"
            val leo = Calendar.getInstance()
            updateDetails(leo.get(Calendar.YEAR), leo.get(Calendar.MONTH), leo.get(Calendar.DAY_OF_MONTH))
            tts.language = if (currentLanguage == "sw") Locale("sw", "TZ") else Locale.US
        }.setCancelable(false).show()
    }

    /**
     * Runs when the speech engine finishes starting. It applies the language chosen so far, and a
     * later dialog choice sets it again.
     */
    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            tts.language = if (currentLanguage == "sw") Locale("sw", "TZ") else Locale.US
        }
    }

    /**
     * QUEUE_FLUSH drops any utterance still playing, so quick date taps read only the latest date.
     * The isInitialized check skips speech if tts was never assigned.
     */
    private fun speakOut(text: String) { if (::tts.isInitialized) tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "") }

    override fun onDestroy() {
        // Removing all callbacks stops the self-reposting countdown, which would otherwise keep
        // running and touching views after the activity is gone.
        handler.removeCallbacksAndMessages(null)
        if (::tts.isInitialized) { tts.stop(); tts.shutdown() }
        mAdView?.destroy()
        super.onDestroy()
    }
}
