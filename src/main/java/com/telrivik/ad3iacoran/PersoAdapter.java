/*
 * Feeds a RecyclerView with text entries shaped like "number#text" or "number#a#b", and inserts an
 * ad cell after every ninth text once the first ten texts are shown. The constructor fills
 * textosAll, the unfiltered source that filter reads, and textosSauvegardes, the favourites file
 * contents, while textos holds what is on screen. getItemCount, getItemViewType and
 * onBindViewHolder share one piece of position arithmetic, so the ad spacing must change in all
 * three together. Each bound text cell toggles a favourite through Utils.store, shares as plain
 * text or through the Facebook dialog held in MainActivity's static fields, and opens
 * TextoActivity on tap.
 */
package com.telrivik.ad3iacoran;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PersoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Must be an Activity, because initFacebook casts it to build the share dialog.
     */
    Context mContext;
    /**
     * The displayed list is the caller's own list object, not a copy, so filter and chargerFavoris
     * clear and refill that list in place; it stays null until getItemCount loads it when the
     * constructor got null.
     */
    List<String> textos;
    /**
     * A separate copy of the full list, so clearing textos during filtering never loses entries.
     */
    List<String> textosAll;
    /**
     * Utils.store adds to and removes from this same list, so later binds show the right heart
     * without rereading the file.
     */
    List<String> textosSauvegardes;





    // Every tenth position (except the first) is an ad cell (view type 0)
    @Override
    public int getItemViewType(int position) {
        // Position 0 is forced to type 1 so the first row is text; since onCreateViewHolder only
        // tests for 0, types 1 to 9 all become text cells.
        return (position > 0) ? position % 10 : 1;
    }

    /**
     * Swaps the displayed list without calling notifyDataSetChanged, so the caller must trigger
     * the refresh.
     */
    public void setList(List<String> newList){
        textos = newList;
    }

    public PersoAdapter(Context c, List<String> newList) {
        mContext = c;
        textos = newList;
        textosAll = new ArrayList<>();
        // With no list given, the full set is read from the raw resource into textosAll only;
        // textos stays null until getItemCount loads its own copy.
        if (newList == null) {
            try {
                newList = Utils.getProverbesFromFiles(c,R.raw.proverbes);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        textosAll.addAll(newList);
        String fileName = "textosFavoris";

        // If the read below throws, this empty list stays in place, so the contains checks made at
        // bind time still work.
        textosSauvegardes = new ArrayList<>();
        try {
            textosSauvegardes = Utils.readTextos(c,fileName);
        }
        catch (Exception e) {
        }
        initFacebook();
    }

    private void initFacebook(){
        // Overwrites MainActivity's static callback manager and dialog, so the most recently built
        // adapter owns the dialog that the Facebook buttons show.
        MainActivity.callbackManager = CallbackManager.Factory.create();
        MainActivity.shareDialog = new ShareDialog((Activity)mContext);
        MainActivity.shareDialog.registerCallback(MainActivity.callbackManager, new FacebookCallback<Sharer.Result>() {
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
    }

    /**
     * Replaces the displayed list with the favourites file contents; if the read fails, the
     * previous textosSauvegardes is used.
     */
    public void chargerFavoris(){
        textos.clear();



        String fileName = "textosFavoris";
        try {
            textosSauvegardes = Utils.readTextos(mContext,fileName);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        textos.addAll(textosSauvegardes);

        notifyDataSetChanged();
    }


    /**
     * Matches case-insensitively on a substring of the whole stored string, number prefix
     * included; a null or empty query restores every entry, and only textos ever changes.
     */
    public void filter(String newText) {
        List<String> newList = new ArrayList<>();

        if (newText != null && !newText.isEmpty()) {
            textos.clear();

            for (String s : textosAll) {
                if (s.toLowerCase().contains(newText.toLowerCase())){
                    newList.add(s);
                }
            }
            textos.addAll(newList);
        }
        else{
            textos.clear();

            textos.addAll(textosAll);
        }
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitre;
        public TextView tvContenu;
        public ImageView boutonCoeur;
        public ImageView boutonPartager;
        public ImageView facebook;
        public CardView cardView;

        public MyViewHolder(View v) {
            super(v);
            tvTitre = v.findViewById(R.id.titre);
            tvContenu = v.findViewById(R.id.contenu);
            boutonCoeur = v.findViewById(R.id.coeur);
            boutonPartager = v.findViewById(R.id.share);
            facebook = v.findViewById(R.id.facebook);
            cardView = v.findViewById(R.id.cardView);

        }
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {
        public AdView adView;

        /**
         * The ad is requested only when the holder is created; onBindViewHolder leaves ad holders
         * alone, so a recycled ad cell keeps its loaded ad.
         */
        public AdViewHolder(View v) {
            super(v);

            adView = v.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder  holder;
        if (viewType == 0) {
            View rowItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_cell, parent, false);
            holder = new AdViewHolder(rowItem);
        }
        else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.perso_cell, parent, false);
            holder = new MyViewHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder  vh, final int position) {
        int viewType = vh.getItemViewType();

        // For example, position 15 comes after the ad at 10, so it reads entry 15 - 1 = 14, and
        // position 25 reads 25 - 2 = 23.
        if (viewType != 0) {
            // Skip the ad cells placed before this position
            final String texto = textos.get(position - (position/10));
            // An entry needs at least one '#': "3#a#b" splits to ["3","a","b"] and shows "b",
            // while "3#a" shows "a".
            final String[] split = texto.split("#");
            final String texteFrancais;
            if (split.length > 2) {
                texteFrancais = split[2];
            } else {
                texteFrancais = split[1];
            }
            ((MyViewHolder) vh).tvContenu.setText(texteFrancais);
            ((MyViewHolder) vh).tvTitre.setText("");

            if (textosSauvegardes.contains(texto)) {
                ((MyViewHolder) vh).boutonCoeur.setBackgroundResource(R.drawable.ic_valentines_heart);
            } else {
                ((MyViewHolder) vh).boutonCoeur.setBackgroundResource(R.drawable.ic_coeur);
            }
            ((MyViewHolder) vh).boutonCoeur.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {


                        // Utils.store rereads the file, toggles the entry both there and in
                        // textosSauvegardes, and switches this icon.
                        Utils.store(mContext,texto, ((MyViewHolder) vh).boutonCoeur, textosSauvegardes);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });

            ((MyViewHolder) vh).boutonPartager.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    // Puts the part after the second '#' first, then the middle part, with one
                    // line break between them.
                    sendIntent.putExtra(Intent.EXTRA_TEXT, split.length > 2 ? split[2] + "\n" + split[1] : split[1]);
                    sendIntent.setType("text/plain");
                    mContext.startActivity(sendIntent);
                }
            });

            ((MyViewHolder) vh).facebook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (ShareDialog.canShow(ShareLinkContent.class)) {
                        String texte = ((MyViewHolder) vh).tvContenu.getText().toString();
                        ShareLinkContent linkContent = new ShareLinkContent.Builder()
                                .setContentTitle(mContext.getString(R.string.app_name))
                                .setContentDescription(texte)
                                .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=" + mContext.getPackageName()))
                                .build();

                        MainActivity.shareDialog.show(linkContent);
                    }
                }
            });

            ((MyViewHolder) vh).cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, TextoActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Passes the entry's own number rather than the list position, so
                    // TextoActivity finds the same text in its full list even when this list is
                    // filtered or shows favourites; split[0] must parse as an int.
                    intent.putExtra("number", Integer.parseInt(split[0]));
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Zero entries give 0 + (0 - 2) / 9 = 0 rows, because Java integer division truncates
        // toward zero; ten entries give 10 + 8 / 9 = 10 rows and no ad.
        if (textos == null) {
            try {
                textos = Utils.getProverbesFromFiles(mContext,R.raw.proverbes);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The first ten entries fill rows 0 to 9, then nine follow each ad. 25 entries give
        // 25 + 2 = 27 rows, with ads at rows 10 and 20; 89 give 89 + 9 = 98.
        return textos.size()+ (textos.size()-2)/9;
    }

}
