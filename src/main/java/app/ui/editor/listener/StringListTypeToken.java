package app.ui.editor.listener;

import java.util.List;

import sw.superb.instasizeandroid.ui.activity.EditPhotoActivity;

/**
 * The type argument List<String> is fixed by this subclass. activity is not stored.
 */
public class StringListTypeToken extends e.d.d.b0.a<List<String>> {

    public StringListTypeToken(EditPhotoActivity activity) {
        super();
    }
}
