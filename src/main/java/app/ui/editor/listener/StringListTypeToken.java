/*
 * Subclassing TypeToken with List<String> keeps the full generic type at runtime, which Gson needs
 * to read a JSON array of strings.
 */
package app.ui.editor.listener;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import sw.superb.instasizeandroid.ui.activity.EditPhotoActivity;

public class StringListTypeToken extends TypeToken<List<String>> {

    public StringListTypeToken(EditPhotoActivity activity) {
        super();
    }
}
