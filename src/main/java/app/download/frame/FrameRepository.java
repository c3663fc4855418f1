/*
 * Parses the frames asset into a list of Project objects, in file order, with one Project per JSON
 * frame and one PhotoItem per slot. The whole asset is read into memory before parsing. Any I/O or
 * JSON error aborts the load with an IllegalStateException instead of returning a partial list.
 */
package app.download.frame;

import android.content.Context;
import android.graphics.PointF;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.editor.model.Project;
import app.model.photo.PhotoItem;

/**
 * The collage frames shipped with the app in assets/frames.json: an array of frames, each
 * {"photos": [slot, ...]}, a slot being {"bound": [left, top, right, bottom]} in 0..1 of the
 * collage and {"points": [[x, y], ...]}, its polygon in 0..1 of the bound. Five frames for each
 * photo count from two to six, in the order of the Collage tab's thumbnails.
 */
public class FrameRepository {

    public static final String FRAMES_ASSET = "frames.json";

    /**
     * Reads every frame into new Project objects, so callers may change what they get.
     */
    public static List<Project> loadFrames(Context context) {
        List<Project> frames = new ArrayList<>();
        try (InputStream in = context.getAssets().open(FRAMES_ASSET)) {
            // Bytes are collected first and decoded once, so a multi-byte UTF-8 character split
            // across two reads stays whole.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            JSONArray array = new JSONArray(out.toString("UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                JSONArray photos = array.getJSONObject(i).getJSONArray("photos");
                Project project = new Project();
                for (int j = 0; j < photos.length(); j++) {
                    JSONObject slot = photos.getJSONObject(j);
                    JSONArray bound = slot.getJSONArray("bound");
                    PhotoItem item = new PhotoItem();
                    // index is the slot's position in the frame's photos array, counted from 0.
                    item.index = j;
                    // The values are left, top, right and bottom as fractions of the collage; for
                    // example, [0, 0, 0.5, 1] is the left half.
                    item.bound.set((float) bound.getDouble(0), (float) bound.getDouble(1),
                            (float) bound.getDouble(2), (float) bound.getDouble(3));
                    JSONArray points = slot.getJSONArray("points");
                    for (int k = 0; k < points.length(); k++) {
                        JSONArray point = points.getJSONArray(k);
                        // Points keep the file's order, which is the corner order that
                        // PhotoView.buildShape walks.
                        item.pointList.add(new PointF((float) point.getDouble(0), (float) point.getDouble(1)));
                    }
                    project.photoItems.add(item);
                }
                frames.add(project);
            }
        } catch (IOException | JSONException e) {
            // A missing key or wrong type in any frame fails the whole call.
            throw new IllegalStateException("Cannot read " + FRAMES_ASSET, e);
        }
        return frames;
    }
}
