/*
 * Collage project that adds a list of photo items, starting empty.
 */
package app.editor.model;

import app.model.photo.PhotoItem;

import java.util.ArrayList;
import java.util.List;

public class Project extends CollageProject {

    /**
     * photo items in project
     */
   public List<PhotoItem> photoItems = new ArrayList<>();
}
