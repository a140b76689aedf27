/*
 * Unit tests that fix which job posts hasBlockedJobEnding flags, mostly through pairs of
 * near-identical posts where one change flips the verdict; the constants and the lines helper
 * assemble multi-line posts for the static calls.
 */
package com.velmerel.mobile;

import static com.velmerel.mobile.JobContentPolicy.hasBlockedJobEnding;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class JobContentPolicyTest {
    private static final String PHONE = "Tel: 0532 123 45 67";
    /**
     * Ends with a newline, so text appended to it starts its own line.
     */
    private static final String EIGHT_ROUTES = "A → B\nC → D\nE → F\nG → H\nI → J\nK → L\nM → N\nO → P\n";

    /**
     * Joins with newlines but adds none at the end, unlike EIGHT_ROUTES.
     */
    private static String lines(String... lines) {
        return String.join("\n", lines);
    }

    @Test
    public void blocksWhatsAppOnlyEndingButNotAMention() {
        assertTrue(hasBlockedJobEnding("İstanbul depomuza forklift operatörü aranıyor. Sadece WhatsApp'tan yazınız."));
        // Moved to the start, the same instruction is allowed, so its place at the end of the post
        // decides.
        assertFalse(hasBlockedJobEnding("WhatsApp'tan yazınız, İstanbul depomuza forklift operatörü aranıyor."));
    }

    @Test
    public void blocksBulkDailyListing() {
        assertTrue(hasBlockedJobEnding(lines("Bugünkü yükler",
                "İstanbul → Ankara", "İzmir → Bursa", "Konya → Adana", "Mersin → Hatay",
                "Samsun → Ordu", "Trabzon → Rize", "Kayseri → Sivas", "Edirne → Tekirdağ", PHONE)));
    }

    @Test
    public void allowsNullAndEmptyMessages() {
        assertFalse(hasBlockedJobEnding(null));
        assertFalse(hasBlockedJobEnding(""));
    }

    @Test
    public void blocksEachWhatsAppEndingForm() {
        String job = "Ankara'da şoför aranıyor.\n";
        assertTrue(hasBlockedJobEnding(job + "Bana WhatsApp'tan mesaj atabilir misiniz?"));
        // Turkish capitals, a number after the ending and the site footer.
        assertTrue(hasBlockedJobEnding(job + "LÜTFEN WHATSAPP ÜZERİNDEN MESAJ GÖNDERİNİZ 0532 123 45 67\nhttps://www.cargoboard.example/"));
        // A zero-width space inside the keyword.
        assertTrue(hasBlockedJobEnding(job + "What\u200BsApp'tan yazmanız yeterlidir."));
        // A misspelled keyword is still caught.
        assertTrue(hasBlockedJobEnding(job + "Mesaj için Whatsap kullanabilirsiniz."));
        assertTrue(hasBlockedJobEnding(job + "WhatsApp üzerinden benimle İLETİŞİME GEÇİN"));
        // Unlike the line above, extra words after the instruction make the post allowed.
        assertFalse(hasBlockedJobEnding(job + "WhatsApp üzerinden benimle iletişime geçin veya arayın."));
    }

    @Test
    public void countsRouteArrowsWithAPhoneOrALightningHeader() {
        assertFalse(hasBlockedJobEnding(EIGHT_ROUTES));
        // Eight arrows alone, or seven arrows plus a phone, stay allowed.
        assertFalse(hasBlockedJobEnding(EIGHT_ROUTES.replace("O → P", "O P") + PHONE));
        // Three arrows are enough under a header of only lightning marks, but one mark followed by
        // a word is not such a header.
        assertTrue(hasBlockedJobEnding(lines("⚡⚡⚡", "A → B", "C → D", "E → F", PHONE)));
        assertFalse(hasBlockedJobEnding(lines("⚡ Yükler", "A → B", "C → D", "E → F", PHONE)));
    }

    @Test
    public void aLongerDigitRunIsNoPhone() {
        // Twelve-digit runs, with or without a leading zero, are not read as a phone.
        assertFalse(hasBlockedJobEnding(EIGHT_ROUTES + "Ref 905321234567"));
        assertFalse(hasBlockedJobEnding(EIGHT_ROUTES + "Ref 053212345678"));
    }

    @Test
    public void dailyHeaderMustBeTheFirstTextLine() {
        String routes = lines("İstanbul - Ankara", "İzmir ➡ Bursa", "Konya ▶ Adana", PHONE);
        // A symbol-only line before the header is tolerated, a text line before it breaks the
        // match, and two routes are too few.
        assertTrue(hasBlockedJobEnding("***\nBugünün nakliye işleri\n" + routes));
        assertFalse(hasBlockedJobEnding("Merhaba\nBugünün nakliye işleri\n" + routes));
        assertFalse(hasBlockedJobEnding(lines("Bugünün nakliye işleri", "İstanbul - Ankara", "İzmir ➡ Bursa", PHONE)));
    }

    @Test
    public void blocksEachEmojiTemplate() {
        // Each template has a header or symbol line, three lines opening with one shared escaped
        // symbol, and a closing line of repeated marks.
        assertTrue(hasBlockedJobEnding(lines("Bugün için nakliye",
                "*\uD83D\uDCE6 İstanbul Ankara*", "\uD83D\uDCE6 İzmir Bursa", "\uD83D\uDCE6 Konya Adana", "!\uFE0F!\uFE0F!\uFE0F")));
        assertTrue(hasBlockedJobEnding(lines("*\uD83D\uDD25*",
                "\uD83D\uDD25 İstanbul Ankara", "\uD83D\uDD25 İzmir Bursa", "\uD83D\uDD25 Konya Adana", "\\~\\~\\~")));
        assertTrue(hasBlockedJobEnding(lines("Bugün yapılacak sevkiyatlar",
                "\uD83C\uDDF9\uD83C\uDDF7 İstanbul Ankara", "\uD83C\uDDF9\uD83C\uDDF7 İzmir Bursa",
                "\uD83C\uDDF9\uD83C\uDDF7 Konya Adana", "═════")));
        String megaphone = lines("\uD83D\uDCE3",
                "\u2B55 İstanbul Ankara", "\u2B55 İzmir Bursa", "\u2B55 Konya Adana", "!!!");
        assertTrue(hasBlockedJobEnding(megaphone + "\n" + PHONE));
        // Without the trailing phone this template is allowed.
        assertFalse(hasBlockedJobEnding(megaphone));
    }
}
