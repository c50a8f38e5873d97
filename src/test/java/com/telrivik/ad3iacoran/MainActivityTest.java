package com.telrivik.ad3iacoran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The list screen, started as the app starts; a tall screen so that every row is laid out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class MainActivityTest {

    static final String FIRST = "Seigneur, accorde-nous une belle part ici-bas et une belle part dans l'au-delà, "
            + "et protège-nous du châtiment du Feu. (2:201)";

    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    RecyclerView list = activity.findViewById(R.id.recyclerView);

    View row(int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    CharSequence shown(int position) {
        return ((TextView) row(position).findViewById(R.id.contenu)).getText();
    }

    Menu menu() {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    @Test
    public void startShowsEveryTextWithItsTranslationAndAnAdCellAtRowTen() {
        assertEquals(16, list.getAdapter().getItemCount());
        assertEquals(FIRST, shown(0));
        assertEquals("Seigneur, ne laisse pas dévier nos cœurs après nous avoir guidés,\n"
                + "et accorde-nous Ta miséricorde. (3:8)", shown(3));
        assertEquals("Publicité", ((TextView) row(10).findViewById(R.id.adView)).getText());
        assertEquals("Seigneur, nous nous sommes fait du tort à nous-mêmes. (7:23)", shown(11));
        assertEquals("Rabbi-ghfir wa-rham wa anta khayru-r-rahimin (23:118)", shown(12));
    }

    @Test
    public void eightyNineTextsKeepTheLastOneInTheLastRowAfterNineAdCells() {
        List<String> textos = new ArrayList<>();
        for (int i = 1; i <= 89; i++) {
            textos.add(i + "#texte " + i);
        }
        list.setAdapter(new PersoAdapter(activity, textos));
        assertEquals(98, list.getAdapter().getItemCount());
        list.scrollToPosition(97);
        assertEquals("texte 89", shown(97));
    }

    @Test
    public void searchKeepsMatchingRowsIgnoringCaseAndClearingBringsAllBack() {
        menu().findItem(R.id.action_search).expandActionView();
        SearchView search = (SearchView) menu().findItem(R.id.action_search).getActionView();
        search.setQuery("SCIENCE", false);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Seigneur, accrois ma science. (20:114)", shown(0));
        search.setQuery("", false);
        assertEquals(16, list.getAdapter().getItemCount());
        assertEquals(FIRST, shown(0));
    }

    @Test
    public void heartSavesTheTextTheFavouritesItemListsOnlyItAndASecondTapRemovesIt() throws Exception {
        String texto = "2#Rabbana taqabbal minna innaka anta-s-sami'u-l-'alim#Seigneur, accepte ceci de notre "
                + "part : c'est Toi qui entends et sais tout. (2:127)";
        ImageView heart = row(1).findViewById(R.id.coeur);
        assertEquals(R.drawable.ic_coeur, shadowOf(heart.getBackground()).getCreatedFromResId());
        heart.performClick();
        assertEquals(R.drawable.ic_valentines_heart, shadowOf(heart.getBackground()).getCreatedFromResId());
        assertEquals(Arrays.asList(texto), Utils.readTextos(activity, "textosFavoris"));

        menu().performIdentifierAction(R.id.action_favoris, 0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Seigneur, accepte ceci de notre part : c'est Toi qui entends et sais tout. (2:127)", shown(0));

        // A restart still shows the favourite; a second tap removes it.
        MainActivityTest restarted = new MainActivityTest();
        heart = restarted.row(1).findViewById(R.id.coeur);
        assertEquals(R.drawable.ic_valentines_heart, shadowOf(heart.getBackground()).getCreatedFromResId());
        heart.performClick();
        assertEquals(R.drawable.ic_coeur, shadowOf(heart.getBackground()).getCreatedFromResId());
        assertEquals(Collections.emptyList(), Utils.readTextos(activity, "textosFavoris"));
    }

    @Test
    public void readingTheFavouritesLeavesNoFileOpen() throws Exception {
        Utils.storeTextos(activity, new ArrayList<>(Arrays.asList("1#texte")), "textosFavoris");
        Utils.readTextos(activity, "textosFavoris");
        int open = new File("/proc/self/fd").list().length;
        for (int i = 0; i < 50; i++) {
            Utils.readTextos(activity, "textosFavoris");
        }
        assertTrue(new File("/proc/self/fd").list().length <= open);
    }

    @Test
    public void tappingACardAfterTheAdCellOpensTheReaderOnThatText() {
        row(11).findViewById(R.id.cardView).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TextoActivity.class.getName(), intent.getComponent().getClassName());
        TextoActivity reader = Robolectric.buildActivity(TextoActivity.class, intent).setup().get();
        assertEquals("Seigneur, nous nous sommes fait du tort à nous-mêmes. (7:23)\n\nRabbana zalamna anfusana",
                ((TextView) reader.findViewById(R.id.texte_texto)).getText().toString());
    }

    @Test
    public void rowShareSendsTheTranslationThenTheText() {
        row(6).findViewById(R.id.share).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("text/plain", intent.getType());
        assertEquals("Seigneur, accrois ma science. (20:114)\nRabbi zidni 'ilma", intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rowFacebookShowsTheShareDialogWithNameTextAndStoreLink() {
        row(0).findViewById(R.id.facebook).performClick();
        List<ShadowLog.LogItem> shared = ShadowLog.getLogsForTag("ShareDialog");
        assertEquals(1, shared.size());
        assertEquals("Invocations\n" + FIRST
                + "\nhttps://play.google.com/store/apps/details?id=com.telrivik.ad3iacoran", shared.get(0).msg);
    }
}
