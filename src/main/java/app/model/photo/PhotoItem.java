/*
 * Plain data holder for one photo in a layout: its source path or bitmap, selection state, an
 * outline as points with a bounding rectangle, scale ratios, a shrink setting with an optional
 * point map, and a debug string. Other code reads and writes the public fields directly; no method
 * here checks or links them.
 */
package app.model.photo;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.HashMap;

public class PhotoItem {

    public int index = 0;

    public String imagePath;
    public boolean selected;
    /**
     * Both start empty rather than null, so code can add points or set the rectangle on a new item
     * without checking first.
     */
    public ArrayList<PointF> pointList = new ArrayList<>();
    public RectF bound = new RectF();

    public float pathScaleRatio = 1f;
    public int shrinkMethod = 0;

    /**
     * Left null until some caller assigns a map; toString prints "null" in that case.
     */
    public HashMap<PointF, PointF> shrinkMap;

    public float clearPathScaleRatio = 1f;

    public Bitmap bitmap;
    /**
     * True when the photo comes as bitmap (edit mode) rather than from imagePath.
     */
    public boolean hasBackground;

    @Override
    public String toString() {
        // Only index, imagePath, pointList, bound, pathScaleRatio, shrinkMethod, shrinkMap and
        // clearPathScaleRatio come from the object; every other entry is a fixed literal.
        return "PhotoItem{" +
                "x=" + 0.0F +
                ", y=" + 0.0F +
                ", index=" + index +
                ", imagePath='" + imagePath + '\'' +
                ", maskPath='null'" +
                ", pointList=" + pointList +
                ", bound=" + bound +
                ", path=null" +
                ", pathRatioBound=null" +
                ", pathInCenterHorizontal=false" +
                ", pathInCenterVertical=false" +
                ", pathAlignParentRight=false" +
                ", pathScaleRatio=" + pathScaleRatio +
                ", fitBound=false" +
                ", hasBackground=false" +
                ", shrinkMethod=" + shrinkMethod +
                ", cornerMethod=0" +
                ", disableShrink=false" +
                ", shrinkMap=" + shrinkMap +
                ", clearAreaPoints=null" +
                ", clearPath=null" +
                ", clearPathRatioBound=null" +
                ", clearPathInCenterHorizontal=false" +
                ", clearPathInCenterVertical=false" +
                ", clearPathAlignParentRight=false" +
                ", clearPathScaleRatio=" + clearPathScaleRatio +
                ", centerInClearBound=false" +
                '}';
    }
}
