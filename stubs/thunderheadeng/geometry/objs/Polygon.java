// Small replacement for the outside thunderheadeng library (not served by any registry): only the
// members this program calls, written from its callers.
package thunderheadeng.geometry.objs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * A flat polygon face: loop 0 is its outline, any further loops are holes.
 */
public class Polygon implements IPolygon, IFace {
    private final Point3d[][] d_loops;

    public Polygon(Point3d[]... loops) {
        d_loops = loops;
    }

    public int getNumLoops() {
        return d_loops.length;
    }

    public int getNumPoints(int loop) {
        return d_loops[loop].length;
    }

    public Point3d getPoint(int loop, int i) {
        return d_loops[loop][i];
    }

    public IPolygon[] toPolygons(double tol) {
        return new IPolygon[] { this };
    }

    /**
     * Ear clipping in the plane of the outline, seen along its normal's largest axis. Each hole
     * is first joined to the outline by a bridge from its rightmost point to the nearest point it
     * sees.
     */
    public Mesh triangulate(double tol) {
        Vector3d n = new Vector3d(); // Newell's normal of the outline
        Point3d[] outer = d_loops[0];
        for (int i = 0; i < outer.length; ++i) {
            Point3d p = outer[i], q = outer[(i + 1) % outer.length];
            n.x += (p.y - q.y) * (p.z + q.z);
            n.y += (p.z - q.z) * (p.x + q.x);
            n.z += (p.x - q.x) * (p.y + q.y);
        }
        double[] an = { Math.abs(n.x), Math.abs(n.y), Math.abs(n.z) };
        int a = an[0] >= an[1] && an[0] >= an[2] ? 0 : an[1] >= an[2] ? 1 : 2;
        List<Point3d> pts = new ArrayList<Point3d>();
        List<double[]> uv = new ArrayList<double[]>();
        List<List<Integer>> loops = new ArrayList<List<Integer>>();
        boolean flip = false;
        for (int l = 0; l < d_loops.length; ++l) {
            List<Integer> loop = new ArrayList<Integer>();
            double area = 0;
            for (int i = 0; i < d_loops[l].length; ++i) {
                double[] c = new double[3], d = new double[3];
                d_loops[l][i].get(c);
                d_loops[l][(i + 1) % d_loops[l].length].get(d);
                area += c[(a + 1) % 3] * d[(a + 2) % 3] - d[(a + 1) % 3] * c[(a + 2) % 3];
                loop.add(pts.size());
                pts.add(d_loops[l][i]);
                uv.add(new double[] { c[(a + 1) % 3], c[(a + 2) % 3] });
            }
            // the outline counter-clockwise, holes clockwise
            if ((l == 0) != (area > 0))
                Collections.reverse(loop);
            if (l == 0)
                flip = area < 0;
            loops.add(loop);
        }
        List<Integer> ring = loops.remove(0);
        loops.sort(Comparator.comparingDouble(h -> -uv.get(h.get(rightmost(h, uv)))[0]));
        for (List<Integer> hole : loops) {
            int hi = rightmost(hole, uv), best = 0;
            double[] hp = uv.get(hole.get(hi));
            double bestD = Double.MAX_VALUE;
            for (int o = 0; o < ring.size(); ++o) {
                double[] op = uv.get(ring.get(o));
                double d = (op[0] - hp[0]) * (op[0] - hp[0]) + (op[1] - hp[1]) * (op[1] - hp[1]);
                if (d < bestD && !crosses(hp, op, ring, loops, uv)) {
                    best = o;
                    bestD = d;
                }
            }
            List<Integer> merged = new ArrayList<Integer>(ring.subList(0, best + 1));
            for (int k = 0; k <= hole.size(); ++k)
                merged.add(hole.get((hi + k) % hole.size()));
            merged.addAll(ring.subList(best, ring.size()));
            ring = merged;
        }
        List<Integer> tris = new ArrayList<Integer>();
        while (ring.size() >= 3) {
            int cnt = ring.size(), ear = 0;
            for (int i = 0; i < cnt; ++i)
                if (isEar(ring, i, uv)) {
                    ear = i;
                    break;
                }
            int b = ring.get(ear), c = ring.get((ear + 1) % cnt);
            tris.add(ring.get((ear + cnt - 1) % cnt));
            tris.add(flip ? c : b);
            tris.add(flip ? b : c);
            ring.remove(ear);
        }
        int[] idx = new int[tris.size()];
        for (int i = 0; i < idx.length; ++i)
            idx[i] = tris.get(i);
        return new Mesh(pts.toArray(new Point3d[0]), idx);
    }

    private static int rightmost(List<Integer> loop, List<double[]> uv) {
        int r = 0;
        for (int i = 1; i < loop.size(); ++i)
            if (uv.get(loop.get(i))[0] > uv.get(loop.get(r))[0])
                r = i;
        return r;
    }

    private static double orient(double[] a, double[] b, double[] c) {
        return (b[0] - a[0]) * (c[1] - a[1]) - (b[1] - a[1]) * (c[0] - a[0]);
    }

    /** Whether segment a-b crosses an edge of the ring or of a hole, other than at their ends. */
    private static boolean crosses(double[] a, double[] b, List<Integer> ring, List<List<Integer>> holes,
            List<double[]> uv) {
        List<List<Integer>> all = new ArrayList<List<Integer>>(holes);
        all.add(ring);
        for (List<Integer> l : all)
            for (int i = 0; i < l.size(); ++i) {
                double[] p = uv.get(l.get(i)), q = uv.get(l.get((i + 1) % l.size()));
                if (orient(a, b, p) * orient(a, b, q) < 0 && orient(p, q, a) * orient(p, q, b) < 0)
                    return true;
            }
        return false;
    }

    /** A convex corner whose triangle holds no other point of the ring. */
    private static boolean isEar(List<Integer> ring, int i, List<double[]> uv) {
        int cnt = ring.size();
        double[] a = uv.get(ring.get((i + cnt - 1) % cnt)), b = uv.get(ring.get(i)), c = uv.get(ring.get((i + 1) % cnt));
        if (orient(a, b, c) <= 0)
            return false;
        for (int j : ring) {
            double[] p = uv.get(j);
            if (Arrays.equals(p, a) || Arrays.equals(p, b) || Arrays.equals(p, c))
                continue;
            if (orient(a, b, p) >= 0 && orient(b, c, p) >= 0 && orient(c, a, p) >= 0)
                return false;
        }
        return true;
    }
}
