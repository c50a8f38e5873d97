package com.telrivik.ad3iacoran;

import android.content.Context;
import android.content.res.Resources;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Utils {

    // Toggles the text in the favourites file and updates the heart icon
    public static void store(Context mContext, String texto, ImageView boutonCoeur, List<String> textosSauvegardes) throws IOException, ClassNotFoundException {

        String fileName = "textosFavoris";
        List<String> textosEnregistres = readTextos(mContext,fileName);

        if (!textosEnregistres.contains(texto)) {
            textosEnregistres.add(texto);
            textosSauvegardes.add(texto);
            boutonCoeur.setBackgroundResource(R.drawable.ic_valentines_heart);
        } else {
            textosEnregistres.remove(texto);
            textosSauvegardes.remove(texto);
            boutonCoeur.setBackgroundResource(R.drawable.ic_coeur);
        }
        // Replaces the whole file with the updated list.
        storeTextos(mContext,textosEnregistres, fileName);
    }

    public static List<String> readTextos(Context mContext, String fileName) throws IOException, ClassNotFoundException {
        List<String> textos = new ArrayList<>();
        try (FileInputStream fis = mContext.openFileInput(fileName);
             ObjectInputStream ois = new ObjectInputStream(fis)) {
            // The file holds the list written by storeTextos() through Java serialization.
            textos = (List) ois.readObject();
        } catch (FileNotFoundException e) {
        }
        return textos;
    }

    public static void storeTextos(Context context, List<String> textos, String fileName) throws IOException {
        // MODE_PRIVATE overwrites any existing file instead of appending to it.
        FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
        ObjectOutputStream oos = new ObjectOutputStream(fos);
        oos.writeObject(textos);

        oos.close();
        fos.close();
    }

    /**
     * Returns entries "n#text", with n counting non-empty lines from 1. "\n" written literally in
     * the file becomes a real line break.
     */
    public static ArrayList<String> getProverbesFromFiles(Context context, int addr) throws IOException {
        ArrayList<String> textos = new ArrayList<>();

        Resources res = context.getResources();

        /* Recuperation de la ressource (fichier .txt) sous forme d'un flux (InputStream) */
        try {
            InputStream is = res.openRawResource(addr);

            /** Creation d'un "lecteur" (BufferedReader = nécessaire pour faire la lecture.
             /* Sans ce "Reader", impossible de lire efficacement ;)
             /* La creation du BufferedReader necessite un InputstreamReader**/
            InputStreamReader ipsr = new InputStreamReader(is);
            // Déclaration et initialisation d'un BufferedReader qui n'attend que notre InputStreamReader.
            BufferedReader br = new BufferedReader(ipsr);

            String ligne;
            int i = 1;
            Date date = new Date();
            int annee = date.getYear() + 1900;
            // getMonth() counts from 0, so from April on annee is the next year.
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
                    textos.add(i + "#" + texte);
                    i++;
                }
            }

            br.close();
            ipsr.close();
            return textos;

        } catch (FileNotFoundException e) {
            // En cas de problème de lecture du fichier (inexistant ou illisible)
            Toast.makeText(context, "Echec pendant la lecture du fichier", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        } catch (IOException e) {
            // En cas de problème lors de la lecture ou de la fermeture du BufferedReader
            e.printStackTrace();
        }
        return textos;
    }


}
