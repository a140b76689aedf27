/*
 * Decides whether a job message should be blocked, through the one static check
 * hasBlockedJobEnding. The text is normalized once, then tested against layout rules in order:
 * many route arrows with a phone number, a daily-transport header with route lines and a phone,
 * and four fixed templates, each a header, at least three marked route lines and a separator line.
 * If none matches and the text mentions whats, it is reduced to lowercase plain words and tested
 * for an ending that asks for contact over WhatsApp, optionally followed by a number.
 */
package com.velmerel.mobile;

import java.text.Normalizer;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class JobContentPolicy {
    private static final Locale TURKISH = Locale.forLanguageTag("tr-TR");
    private static final Pattern WHATS = Pattern.compile("whats", Pattern.CASE_INSENSITIVE);
    /**
     * Matches a today or daily word, up to four more words, then a transport word, as in "Bugün
     * İstanbul çıkışlı nakliye". It is tested only against the first line that holds a letter.
     */
    private static final Pattern DAILY_TRANSPORT_HEADER = Pattern.compile(
            "(?:bug[uü](?:n(?:k[uü]|[uü]n)?)?|g[uü]n[uü]n|g[uü]nl[uü]k)" +
                    "(?:\\s+\\p{L}+){0,4}\\s+(?:sevkiyat|nakliye|ta[sş][iı]ma|lojistik|y[uü]k)" +
                    "(?:\\s|$)",
            Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE
    );
    /**
     * A letter, up to 120 characters on the same line, an arrow or hyphens, then a letter, as in
     * "Ankara - İzmir". The greedy middle lets one match swallow several arrows on a line.
     */
    private static final Pattern ROUTE_LINE = Pattern.compile(
            "\\p{L}[^\\r\\n]{0,120}(?:→|➡|▶|-+)\\s*\\p{L}",
            Pattern.MULTILINE
    );
    private static final Pattern ROUTE_ARROW = Pattern.compile("[→➡▶]");
    private static final Pattern QM_LIGHTNING_HEADER_LINE = Pattern.compile(
            "^\\s*(?:⚡\\s*){2,}$",
            Pattern.MULTILINE
    );
    /**
     * The leading 0 is optional, so ten or eleven digits count. "0532 123 45 67" gives 053 plus
     * eight more digits across the separators. The surrounding non-digit guards reject longer
     * digit runs.
     */
    private static final Pattern CONTACT_PHONE = Pattern.compile(
            "(?:^|\\D)0?5\\d(?:[\\s().-]*\\d){8}(?:\\D|$)"
    );
    private static final Pattern QM_HEADER = Pattern.compile(
            "bug[uü]n\\s+i[cç]in\\s+nakliye",
            Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE
    );
    private static final Pattern QM_ROUTE_LINE = Pattern.compile(
            "^\\s*(?:[*_~]\\s*)*\uD83D\uDCE6",
            Pattern.MULTILINE
    );
    /**
     * Two or more exclamation marks, each optionally followed by variation selector FE0F, may be
     * wrapped in * _ ~ markup characters.
     */
    private static final Pattern QM_SEPARATOR_LINE = Pattern.compile(
            "^\\s*(?:[*_~]\\s*)*(?:!\\uFE0F?\\s*){2,}(?:[*_~]\\s*)*$",
            Pattern.MULTILINE
    );
    private static final Pattern QM_MEGAPHONE_HEADER_LINE = Pattern.compile(
            "^\\s*(?:[*_~]\\s*)*\uD83D\uDCE3(?:\\s*[*_~])*\\s*$",
            Pattern.MULTILINE
    );
    private static final Pattern QM_CIRCLE_ROUTE_LINE = Pattern.compile(
            "^\\s*(?:[*_~]\\s*)*\u2B55",
            Pattern.MULTILINE
    );
    private static final Pattern QM_FIRE_HEADER_LINE = Pattern.compile(
            "^\\s*(?:[*_~]\\s*)*\uD83D\uDD25(?:\\s*[*_~])*\\s*$",
            Pattern.MULTILINE
    );
    private static final Pattern QM_FIRE_ROUTE_LINE = Pattern.compile(
            "^\\s*(?:[*_~]\\s*)*\uD83D\uDD25",
            Pattern.MULTILINE
    );
    /**
     * Two or more tildes, each optionally escaped with a backslash, so "\~\~\~" also counts.
     */
    private static final Pattern QM_TILDE_SEPARATOR_LINE = Pattern.compile(
            "^\\s*(?:\\\\?~){2,}\\s*$",
            Pattern.MULTILINE
    );
    private static final Pattern QM_TURKEY_HEADER = Pattern.compile(
            "bug[uü]n\\s+yap[iı]lacak\\s+sevkiyat",
            Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE
    );
    private static final Pattern QM_TURKEY_ROUTE_LINE = Pattern.compile(
            "^\\s*(?:[*_~]\\s*)*\uD83C\uDDF9\uD83C\uDDF7",
            Pattern.MULTILINE
    );
    private static final Pattern QM_BOX_SEPARATOR_LINE = Pattern.compile(
            "^\\s*═{3,}\\s*$",
            Pattern.MULTILINE
    );
    /**
     * Anchored to the end, so only a trailing footer link is removed, together with the whitespace
     * around it.
     */
    private static final Pattern OWN_FOOTER = Pattern.compile(
            "[\\s\\p{Z}]*(?:https?://)?(?:www\\.)?cargoboard\\.example/?[\\s\\p{Z}]*$",
            Pattern.CASE_INSENSITIVE
    );
    private static final Pattern BLOCKED_ENDING = Pattern.compile(
            "(?:^|\\s)bana\\s+whats\\s*ap{1,2}\\s*tan\\s+mesaj\\s+atabilir\\s*misiniz\\s*$"
    );
    /**
     * These ending patterns are matched only against the folded text, so they are written in
     * lowercase without diacritics ("lutfen", "gonderin"). A trailing number is one run of 10 to
     * 15 digits or spaced groups, such as "0532 123 45 67".
     */
    private static final Pattern WHATSAPP_ONLY_CONTACT_ENDING = Pattern.compile(
            "(?:^|\\s)(?:(?:sadece|yalniz|yalnizca)\\s+)?" +
                    "(?:lutfen\\s+)?(?:bana\\s+)?" +
                    "whats\\s*ap{1,2}(?:\\s*(?:tan|dan)|\\s+(?:uzerinden|ile))?\\s+(?:bana\\s+)?" +
                    "(?:(?:mesaj\\s+)?(?:yazin|yaziniz|birakin|birakiniz)|mesaj\\s+(?:atin|atiniz|gonderin|gonderiniz))" +
                    "(?:\\s+(?:\\d{10,15}|\\d{3,4}(?:\\s+\\d{2,4}){2,4}))?\\s*$"
    );
    private static final Pattern WHATSAPP_WRITE_ENOUGH_ENDING = Pattern.compile(
            "(?:^|\\s)whats\\s*ap{1,2}(?:\\s*(?:tan|dan)|\\s+(?:uzerinden|ile))?\\s+" +
                    "yazmaniz\\s+yeterli(?:dir)?" +
                    "(?:\\s+(?:\\d{10,15}|\\d{3,4}(?:\\s+\\d{2,4}){2,4}))?\\s*$"
    );
    private static final Pattern WHATSAPP_FOR_MESSAGE_ENDING = Pattern.compile(
            "(?:^|\\s)mesaj\\s+i[cç]in\\s+whats\\s*ap{1,2}\\s+kullanabilirsiniz" +
                    "(?:\\s+(?:\\d{10,15}|\\d{3,4}(?:\\s+\\d{2,4}){2,4}))?\\s*$"
    );
    private static final Pattern WHATSAPP_CONTACT_ONLY_ENDING = Pattern.compile(
            "(?:^|\\s)" +
                    "whats\\s*ap{1,2}(?:\\s*(?:tan|dan)|\\s+(?:uzerinden|ile))?\\s+(?:benimle\\s+)?" +
                    "(?:iletisim\\s+(?:kurun|kurabilirsiniz)|iletisime\\s+gecin)" +
                    "(?:\\s+(?:\\d{10,15}|\\d{3,4}(?:\\s+\\d{2,4}){2,4}))?\\s*$"
    );

    private JobContentPolicy() {
    }

    public static boolean hasBlockedJobEnding(String message) {
        if (message == null || message.isEmpty()) {
            return false;
        }

        // NFKC folds compatibility forms, and removing zero-width characters keeps hidden joiners
        // from splitting words or patterns.
        String normalized = Normalizer.normalize(message, Normalizer.Form.NFKC)
                .replaceAll("[\u200B-\u200D\u2060\uFEFF]", "");
        // If no line contains a letter, firstText stays empty and the daily header rule cannot
        // match.
        String firstText = "";
        for (String line : normalized.split("\\R")) {
            if (line.matches(".*\\p{L}.*")) {
                firstText = line;
                break;
            }
        }
        int routeArrowCount = countMatches(ROUTE_ARROW, normalized);
        boolean hasPhone = CONTACT_PHONE.matcher(normalized).find();
        // && binds tighter than ||: eight arrows with a phone, or a lightning header line with
        // three arrows and a phone.
        if (routeArrowCount >= 8 && hasPhone
                || QM_LIGHTNING_HEADER_LINE.matcher(normalized).find()
                && routeArrowCount >= 3
                && hasPhone) {
            return true;
        }
        if (DAILY_TRANSPORT_HEADER.matcher(firstText).find()
                && countMatches(ROUTE_LINE, normalized) >= 3
                && hasPhone) {
            return true;
        }
        if (QM_HEADER.matcher(normalized).find()
                && countMatches(QM_ROUTE_LINE, normalized) >= 3
                && QM_SEPARATOR_LINE.matcher(normalized).find()) {
            return true;
        }
        if (QM_FIRE_HEADER_LINE.matcher(normalized).find()
                && countMatches(QM_FIRE_ROUTE_LINE, normalized) >= 3
                && QM_TILDE_SEPARATOR_LINE.matcher(normalized).find()) {
            return true;
        }
        if (QM_TURKEY_HEADER.matcher(normalized).find()
                && countMatches(QM_TURKEY_ROUTE_LINE, normalized) >= 3
                && QM_BOX_SEPARATOR_LINE.matcher(normalized).find()) {
            return true;
        }
        if (QM_MEGAPHONE_HEADER_LINE.matcher(normalized).find()
                && countMatches(QM_CIRCLE_ROUTE_LINE, normalized) >= 3
                && QM_SEPARATOR_LINE.matcher(normalized).find()
                && hasPhone) {
            return true;
        }

        // A cheap case-insensitive gate: without "whats" anywhere, none of the ending patterns can
        // match.
        if (!WHATS.matcher(normalized).find()) {
            return false;
        }
        // Strip the site footer, lowercase, drop diacritics and punctuation before matching endings
        String ending = OWN_FOOTER.matcher(normalized).replaceFirst("")
                .toLowerCase(TURKISH);
        // NFD splits letters such as ü, ş and ç into a base letter and a combining mark. The marks
        // are then dropped, and every run of non-alphanumerics becomes one space. Example:
        // "WhatsApp'tan yazın." becomes "whatsapp tan yazin", which WHATSAPP_ONLY_CONTACT_ENDING
        // matches.
        ending = Normalizer.normalize(ending, Normalizer.Form.NFD)
                .replaceAll("[\\u0300-\\u036f]", "")
                .replace('ı', 'i')
                .replaceAll("[^\\p{L}\\p{N}]+", " ")
                .trim();

        return BLOCKED_ENDING.matcher(ending).find()
                || WHATSAPP_ONLY_CONTACT_ENDING.matcher(ending).find()
                || WHATSAPP_WRITE_ENOUGH_ENDING.matcher(ending).find()
                || WHATSAPP_FOR_MESSAGE_ENDING.matcher(ending).find()
                || WHATSAPP_CONTACT_ONLY_ENDING.matcher(ending).find();
    }

    /**
     * Counts non-overlapping matches from the start of the text. For the MULTILINE line patterns
     * this is at most one per line.
     */
    private static int countMatches(Pattern pattern, String text) {
        Matcher m = pattern.matcher(text);
        int count = 0;
        while (m.find()) count++;
        return count;
    }
}
