package com.telrivik.ad3iacoran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

/** The reader, opened as a row tap opens it: with the 1-based "number" of the text. */
@RunWith(RobolectricTestRunner.class)
public class TextoActivityTest {

    static final String FIRST = "Seigneur, accorde-nous une belle part ici-bas et une belle part dans l'au-delà, "
            + "et protège-nous du châtiment du Feu. (2:201)\n\nRabbana atina fi-d-dunya hasanatan wa fi-l-akhirati "
            + "hasanatan wa qina 'adhaba-n-nar";
    static final String LAST = "Pas de divinité à part Toi ! Gloire à Toi ! J'ai été du nombre des injustes. (21:87)"
            + "\n\nLa ilaha illa anta subhanaka inni kuntu mina-z-zalimin";
    static final String BEFORE_LAST = "Seigneur, j'ai grand besoin du bien que Tu feras descendre vers moi. (28:24)"
            + "\n\nRabbi inni lima anzalta ilayya min khayrin faqir";

    static TextoActivity open(int number) {
        Intent intent = new Intent().putExtra("number", number);
        return Robolectric.buildActivity(TextoActivity.class, intent).setup().get();
    }

    /** The text on screen once the slide has ended. */
    static String shown(TextoActivity reader) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return ((TextView) reader.findViewById(R.id.texte_texto)).getText().toString();
    }

    static void fling(TextoActivity reader, float fromX, float toX) {
        View text = reader.findViewById(R.id.texte_texto);
        long down = SystemClock.uptimeMillis();
        text.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    @Test
    public void nextAndPreviousWrapAroundBothEnds() {
        TextoActivity reader = open(15);
        assertEquals(LAST, shown(reader));
        reader.findViewById(R.id.boutonSuivant).performClick();
        assertEquals(FIRST, shown(reader));
        reader.findViewById(R.id.boutonPrecedent).performClick();
        assertEquals(LAST, shown(reader));
    }

    @Test
    public void flingsMoveOneTextAndStopAtBothEnds() {
        TextoActivity reader = open(15);
        fling(reader, 250, 50);
        assertEquals(LAST, shown(reader));
        fling(reader, 50, 250);
        assertEquals(BEFORE_LAST, shown(reader));
        fling(reader, 130, 90);
        assertEquals(BEFORE_LAST, shown(reader));
        fling(reader, 250, 50);
        assertEquals(LAST, shown(reader));

        reader = open(1);
        fling(reader, 50, 250);
        assertEquals(FIRST, shown(reader));
    }

    @Test
    public void heartTogglesTheTextInTheFavourites() throws Exception {
        TextoActivity reader = open(1);
        reader.findViewById(R.id.coeur).performClick();
        assertEquals(R.drawable.ic_valentines_heart,
                shadowOf(reader.findViewById(R.id.coeur).getBackground()).getCreatedFromResId());
        assertEquals(Arrays.asList(reader.textoActuel), Utils.readTextos(reader, "textosFavoris"));

        reader = open(1);
        assertEquals(R.drawable.ic_valentines_heart,
                shadowOf(reader.findViewById(R.id.coeur).getBackground()).getCreatedFromResId());
        reader.findViewById(R.id.coeur).performClick();
        assertEquals(Collections.emptyList(), Utils.readTextos(reader, "textosFavoris"));
    }

    @Test
    public void shareSendsTheTranslationThenTheTextAndFacebookShowsTheDialog() {
        TextoActivity reader = open(1);
        reader.findViewById(R.id.shareSms).performClick();
        Intent intent = shadowOf(reader).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("text/plain", intent.getType());
        assertEquals(FIRST, intent.getStringExtra(Intent.EXTRA_TEXT));

        reader.findViewById(R.id.share).performClick();
        assertEquals("Invocations\n" + FIRST + "\nhttps://play.google.com/store/apps/details?id=com.telrivik.ad3iacoran",
                ShadowLog.getLogsForTag("ShareDialog").get(0).msg);
    }

    @Test
    public void bannerLoadsAndTheInterstitialShowsAtTheTwentiethTextReadThenLoadsAgain() {
        TextoActivity reader = open(1);
        assertEquals("Publicité", ((TextView) reader.findViewById(R.id.adView)).getText());
        for (int read = 1; read < 19; read++) {
            reader.findViewById(R.id.boutonSuivant).performClick();
        }
        assertEquals(0, ShadowLog.getLogsForTag("InterstitialAd").size());
        reader.findViewById(R.id.boutonSuivant).performClick();
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        assertTrue(reader.interstitial.isLoaded());
    }
}
