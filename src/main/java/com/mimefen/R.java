package com.mimefen;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int accent_blue = 0x7f050019;
        public static int accent_purple = 0x7f05001C;
        public static int bg_dark = 0x7f050023;
        public static int black = 0x7f050024;
        public static int card_dark = 0x7f050033;
        public static int grad_end = 0x7f050071;
        public static int grad_start = 0x7f050072;
        public static int text_main = 0x7f0503C4;
        public static int text_muted = 0x7f0503C5;
        public static int white = 0x7f0503C8;
    }

    public static final class drawable {
        private drawable() {}

        public static int gradient_bg = 0x7f07009E;
        public static int ic_launcher_background = 0x7f0700AB;
        public static int ic_launcher_foreground = 0x7f0700AC;
    }

    public static final class id {
        private id() {}

        public static int adViewContainer = 0x7f080047;
        public static int calendarView = 0x7f080073;
        public static int cardCalendar = 0x7f080076;
        public static int cardCountdown = 0x7f080077;
        public static int cardDaily = 0x7f080078;
        public static int cardHoliday = 0x7f080079;
        public static int fabAction = 0x7f0800CD;
        public static int fabTheme = 0x7f0800CE;
        public static int mainLayout = 0x7f08010E;
        public static int monthDivider = 0x7f08012B;
        public static int toolbar = 0x7f0801F9;
        public static int tvCountdown = 0x7f080209;
        public static int tvCountdownLabel = 0x7f08020A;
        public static int tvDailyLabel = 0x7f08020B;
        public static int tvDailyQuote = 0x7f08020C;
        public static int tvHoliday = 0x7f08020D;
        public static int tvHolidayLabel = 0x7f08020E;
        public static int tvMonthName = 0x7f08020F;
    }

    public static final class layout {
        private layout() {}

        public static int activity_main = 0x7f0B001C;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 0x7f0D0000;
        public static int ic_launcher_round = 0x7f0D0001;
    }

    public static final class string {
        private string() {}

        public static int app_name = 0x7f0F001C;
    }

    public static final class style {
        private style() {}

        public static int Base_Theme_Calendar2026 = 0x7f100058;
        public static int Theme_Calendar2026 = 0x7f100266;
        public static int UniverseCalendarTheme = 0x7f100333;
    }

    public static final class xml {
        private xml() {}

        public static int backup_rules = 0x7f120000;
        public static int data_extraction_rules = 0x7f120001;
    }
}
