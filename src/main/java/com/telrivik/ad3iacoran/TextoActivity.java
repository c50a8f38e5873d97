/*
 * Shows one text at a time from the full raw-resource list, starting at the entry whose number
 * arrives in the "number" extra. The buttons step forward or back and wrap around at the ends,
 * while horizontal swipes on the text step the same way but stop at the ends. Both paths end in
 * majTexto(Animation), which sets the text, the heart icon and the read counter. The heart toggles
 * the favourites file through Utils.store, and the share buttons send the current text as a
 * plain-text intent or through a Facebook link dialog. A banner ad loads once, and an interstitial
 * is shown on every twentieth display when one is ready.
 */
package com.telrivik.ad3iacoran;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TextoActivity extends AppCompatActivity {

    /**
     * Zero-based index into textosAll of the text on screen; both the button handlers and the
     * swipe handlers change it before calling majTexto.
     */
    int numeroTexto;
    List<String> textosAll;
    TextView textView;
    String textoActuel;
    ImageView coeur;
    ImageView boutonSuivant;
    LinearLayout layoutBarreBas;
    ImageView boutonPrecedent;
    /**
     * Counts every display, the first one included, and decides when showInterstitial fires.
     */
    int nbProverbesLus;

    /**
     * These belong to this activity and are kept apart from the ones the list adapter stores in
     * MainActivity.
     */
    CallbackManager callbackManager;
    ShareDialog shareDialog;
    private GestureDetectorCompat mDetector;
    InterstitialAd interstitial;
    List<String> textosSauvegardes;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_texto);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(TextoActivity.this);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
            }
        });
        nbProverbesLus = 0;
        textView = findViewById(R.id.texte_texto);
        coeur = findViewById(R.id.coeur);
        boutonSuivant = findViewById(R.id.boutonSuivant);
        boutonPrecedent = findViewById(R.id.boutonPrecedent);
        layoutBarreBas = findViewById(R.id.layoutBarre);


        try {
            textosAll = lireFichiers(R.raw.proverbes);
            String fileName = "textosFavoris";
            // This is the same favourites file the list adapter reads, and majTexto sets the heart
            // icon by checking against this list.
            textosSauvegardes = Utils.readTextos(TextoActivity.this,fileName);

        } catch (Exception e) {
            e.printStackTrace();
        }


        // lireFichiers numbers entries from 1, so number 1 maps to index 0; the numbers match
        // because the list and this activity number entries from the same raw file in the same
        // way.
        numeroTexto = getIntent().getIntExtra("number", 0) - 1;

        // Null means no animation, so the first text appears at once; this call also raises
        // nbProverbesLus to 1.
        majTexto(null);
        mDetector = new GestureDetectorCompat(this,new MonGestureListener());
        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector's result is passed back so that the events after the touch-down
                // keep reaching it.
                return mDetector.onTouchEvent(event);
            }
        });


        ajouterListeners();
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        interstitial = new InterstitialAd(TextoActivity.this);
        interstitial.setAdUnitId(getString(R.string.idPubInterstitial));

        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Loads the next interstitial as soon as one is closed, so one is ready at a later
                // multiple of twenty.
                interstitial.loadAd(new AdRequest.Builder().build());
            }
        });
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results from the Facebook share dialog to the callback manager registered in
        // onCreate.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private void majTexto(final Animation myAnimation){
        textoActuel = textosAll.get(numeroTexto);
        final String[] split = textoActuel.split("#");
        // "n#a#b" becomes "b", a blank line, then "a", while "n#a" shows only "a".
        final String texte = split.length > 2 ? split[2] +"\n\n"+ split[1] : split[1];

        if (myAnimation != null){
            textView.startAnimation(myAnimation);
            // The text changes only when the animation ends, so the slide plays on the old text;
            // the heart icon below changes straight away.
            myAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    textView.setText(texte);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }else
            textView.setText(texte);

        if(textosSauvegardes.contains(textoActuel)){
            coeur.setBackgroundResource(R.drawable.ic_valentines_heart);
        }
        else{
            coeur.setBackgroundResource(R.drawable.ic_coeur);
        }

        // Raised before showInterstitial so that the check sees this display's count.
        nbProverbesLus++;
        showInterstitial();
    }


    // Shows an interstitial every 20 texts read
    private void showInterstitial() {
        // Fires on counts 20, 40 and so on; if no ad is loaded at that count, nothing shows until
        // the next multiple of twenty.
        if ((nbProverbesLus % 20 == 0)  && interstitial.isLoaded())
            interstitial.show();
    }

    private void ajouterListeners(){
        ImageView shareButton = findViewById(R.id.share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares a link to the app's store page, with the text built the same way as on
                // screen as its description.
                if (ShareDialog.canShow(ShareLinkContent.class)) {
                    String[] split = textoActuel.split("#");
                    String texte = split.length > 2 ? split[2] +"\n\n"+ split[1] : split[1];

                    ShareLinkContent linkContent = new ShareLinkContent.Builder()
                            .setContentTitle(TextoActivity.this.getString(R.string.app_name))
                            .setContentDescription(texte)
                            .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=" + TextoActivity.this.getPackageName()))
                            .build();

                    shareDialog.show(linkContent);
                }
            }
        });

        ImageView shareSms = findViewById(R.id.shareSms);
        shareSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                String[] split = textoActuel.split("#");

                sendIntent.putExtra(Intent.EXTRA_TEXT,split.length >2 ? split[2]+"\n\n"+split[1] : split[1] );
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });
        coeur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // Updates the file, textosSauvegardes and this icon together, so the next
                    // contains check in majTexto agrees with the file.
                    Utils.store(TextoActivity.this,textoActuel, coeur, textosSauvegardes);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });




        boutonSuivant.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               final Animation myAnimation = AnimationUtils.loadAnimation(TextoActivity.this, R.anim.slide_left);

               majTexto(1, myAnimation);
           }
       });
       boutonPrecedent.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               final Animation myAnimation = AnimationUtils.loadAnimation(TextoActivity.this, R.anim.slide_right);

               majTexto(-1, myAnimation);
           }
       });


    }

    // Moves by i texts, wrapping around at both ends
    private void majTexto(int i, final Animation myAnimation){
        // Java's % keeps the sign of the left operand: with 50 texts, index 49 plus 1 gives 0, and
        // 0 minus 1 gives -1, which the check turns into 49. The list must not be empty, because %
        // by zero throws.
        numeroTexto = (numeroTexto + i) % textosAll.size();
        if (numeroTexto < 0){
            numeroTexto = textosAll.size()-1;
        }
        majTexto(myAnimation);
    }

    private ArrayList<String> lireFichiers(int address) throws IOException {
        ArrayList<String> textos = new ArrayList<>();

        Resources res = getResources();

        /* Recuperation de la ressource (fichier .txt) sous forme d'un flux (InputStream) */
        try {
            InputStream is = res.openRawResource(address);

            /** Creation d'un "lecteur" (BufferedReader = nécessaire pour faire la lecture.
             /* Sans ce "Reader", impossible de lire efficacement ;)
             /* La creation du BufferedReader necessite un InputstreamReader**/
            InputStreamReader ipsr = new InputStreamReader(is);
            // Déclaration et initialisation d'un BufferedReader qui n'attend que notre InputStreamReader.
            BufferedReader br = new BufferedReader(ipsr);

            String ligne;
            // Numbering starts at 1 and counts only non-blank lines, so an entry's number is its
            // 1-based position in the returned list.
            int i = 1;
            Date date = new Date();
            int annee = date.getYear() + 1900;
            // getMonth is zero-based, so from April onward annee is the current year plus one, and
            // before that it is the current year.
            if (date.getMonth() > 2){
                annee++;
            }

            // Lecture du fichier, ligne par ligne jusqu'à EOF (End Of File)
            while ((ligne = br.readLine()) != null) {
                if (! ligne.trim().isEmpty()) {

                    // Ajout d'une ligne numérotée à la liste.
                    // Note : les sauts de ligne ne sont pas conservés par défaut par le BufferedReader

                    String texte = ligne.replace("\\n", "\n")
                            .replace("#annee_1#", (annee-1)+"")
                            .replace("#annee#", annee+"");
                    // This prefix becomes split[0] for callers; a file line "a#b" is stored as
                    // "3#a#b" when it is the third non-blank line.
                    textos.add(i + "#" + texte);
                    i++;

                }
            }

            br.close();
            ipsr.close();
            return textos;

        } catch (FileNotFoundException e) {
            // En cas de problème de lecture du fichier (inexistant ou illisible)
            Toast.makeText(this, "Echec pendant la lecture du fichier", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        } catch (IOException e) {
            // En cas de problème lors de la lecture ou de la fermeture du BufferedReader
            e.printStackTrace();
        }
        // Reached only after a caught failure, and returns whatever lines were read before it.
        return textos;
    }





    class MonGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent event) {

            // Claiming the touch-down is what lets the detector go on to report the fling.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent event1, MotionEvent event2,
                               float velocityX, float velocityY) {
            double differenceX;
            double differenceY;
            // The minimum horizontal travel, in pixels, before a fling counts.
            int xToucher = 50;

            differenceY = Math.abs(event1.getY() - event2.getY());
            differenceX = Math.abs(event1.getX() - event2.getX());

            // Only flings that are mostly horizontal count; a positive difference means the finger
            // moved left, which shows the next text.
            if (differenceX > differenceY){
                if (event1.getX() - event2.getX() > xToucher) {
                    // Unlike the buttons, swipes stop at the first and last text instead of
                    // wrapping around.
                    if (numeroTexto < textosAll.size()-1) {
                           numeroTexto++;
                           final Animation myAnimation = AnimationUtils.loadAnimation(TextoActivity.this, R.anim.slide_left);

                           majTexto(myAnimation);
                    }
                } else if (event1.getX() - event2.getX() < -xToucher) {
                    if (numeroTexto > 0){
                        numeroTexto--;
                        final Animation myAnimation = AnimationUtils.loadAnimation(TextoActivity.this, R.anim.slide_right);

                        majTexto(myAnimation);
                    }
                }
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }
    }
}
