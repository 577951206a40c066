package eltabex.domain;

import java.util.ArrayList;
import java.util.List;

import eltabex.PyroMod;

import thunderheadeng.geometry.objs.IFace;
import thunderheadeng.geometry.objs.IPolygon;
import thunderheadeng.geometry.objs.Mesh;
import thunderheadeng.geometry.objs.Triangle;
import thunderheadeng.util.AUndoableTask;
import thunderheadeng.util.Task;

/**
 * Geometry helpers for model objects.
 */
public class GeomUtil {

    /**
     * A task that reports that the object's geometry changed, when run and when undone.
     */
    public static Task taskChanged(final IPyroObject obj) {
        return new AUndoableTask() {
            public void run() {
                // Run and undo send the same event, since in both cases the geometry differs from
                // what the views show.
                obj.changedEvt(PyroMod.EVT_GEOMETRY_CHANGED);
            }

            public void undo() {
                run();
            }
        };
    }

    /**
     * The face as flat polygons, curved outlines divided to within tol; as triangles when
     * triangulate is set.
     */
    public static IPolygon[] toPolys(IFace face, double tol, boolean triangulate) {
        // The same tol bounds both the curve division and the triangulation.
        IPolygon[] polys = face.toPolygons(tol);
        if (!triangulate)
            return polys;
        List<IPolygon> tris = new ArrayList<IPolygon>();
        for (IPolygon p : polys) {
            Mesh m = p.triangulate(tol);
            // Indices come in threes, and an incomplete group at the end is skipped. Example: 7
            // indices give 2 triangles.
            for (int i = 0; i + 2 < m.indices.length; i += 3)
                tris.add(new Triangle(m.vertices[m.indices[i]], m.vertices[m.indices[i + 1]],
                        m.vertices[m.indices[i + 2]]));
        }
        return tris.toArray(new IPolygon[tris.size()]);
    }
}
