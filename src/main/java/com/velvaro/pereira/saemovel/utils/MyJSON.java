/*
 * Saves a string to a file and reads a text file back into one string, with the caller giving the
 * full path. Each method catches IOException itself and reports failure by its return value.
 */
package com.velvaro.pereira.saemovel.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Writes and reads a json text file; path is the file's full path. Failures are logged, not thrown.
 */
public class MyJSON {

    public static boolean saveData(String data, String path) {
        try {
            // FileWriter replaces any existing content, and it fails with IOException if the
            // file's directory does not exist.
            FileWriter writer = new FileWriter(new File(path));
            writer.write(data);
            writer.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String getData(String path) {
        try {
            BufferedReader reader = new BufferedReader(new FileReader(new File(path)));
            StringBuilder text = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips the line endings, so a file holding "{\"a\":1}" on two lines
                // comes back joined as one line. That is harmless for JSON but changes any
                // multi-line string values.
                text.append(line);
            }
            reader.close();
            return text.toString();
        } catch (IOException e) {
            e.printStackTrace();
            // Null, not an empty string, tells the caller the read failed.
            return null;
        }
    }
}
