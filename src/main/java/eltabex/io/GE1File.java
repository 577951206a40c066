/*
 * Exports every obstruction in a model as flat polygon faces to a text file with an [APPEARANCE]
 * section followed by a [FACES] section. getPolys walks the flattened obstructions and splits
 * their display geometry into faces. It triangulates polygons that have holes or more than four
 * points, and tags each piece with an index into an appearance table that getAppearance
 * deduplicates. writeAppearances then writes that table, choosing the color format by FDS major
 * version, and writePrims writes each face as four points plus its appearance index. Each section
 * is preceded by its entry count.
 */
package eltabex.io;

import java.awt.Color;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.vecmath.Point3d;

import org.jscience.physics.units.Unit;

import eltabex.FDSVersion;
import eltabex.PyroMod;
import eltabex.Version;
import eltabex.domain.IPyroGeomSrc;
import eltabex.domain.appearance.Material;
import eltabex.domain.boundcond.surf.Surface;
import eltabex.domain.geom.IModelObj;
import eltabex.unitsystem.SIUS;

import thunderheadeng.geometry.objs.GeomUtil;
import thunderheadeng.geometry.objs.IFace;
import thunderheadeng.geometry.objs.IPolygon;
import thunderheadeng.geometry.objs.IPrimitive;
import thunderheadeng.geometry.objs.Mesh;
import thunderheadeng.geometry.objs.Triangle;
import thunderheadeng.image.Image;
import thunderheadeng.scene3d.geom.DisplayGeom;
import thunderheadeng.scene3d.geom.IPrimProps;
import thunderheadeng.scene3d.geom.IPropsSrc;
import thunderheadeng.scene3d.geom.MatChannel;
import thunderheadeng.scene3d.geom.Texture;
import thunderheadeng.util.theTimer;
import thunderheadeng.util.theUtil;

/**
 * A class to write EltaBex model obstructions to GE1 files
 */
public class GE1File
{
    public static boolean writeFile( final String filename, final PyroMod mod, final Map<Image,String> imageNameMap ) throws IOException
    {
        // Defaults to the FDS version that EltaBex designs for. That version picks the color
        // format in writeAppearances.
        return writeFile(filename, mod, Version.FDS_DESIGN, imageNameMap);
    }

    /**
     * When it returns, it returns true; a file that cannot be opened throws IOException from the
     * FileWriter constructor.
     */
    public static boolean writeFile( final String filename, final PyroMod mod, final FDSVersion vers, final Map<Image,String> imageNameMap) throws IOException
    {
        //write to System.out
        System.out.println("Writing GE1 File...");
        
        //start timer
        final theTimer timer = new theTimer(); 

        //get the polys for the file
        List<PolyInfo>      polys       = new ArrayList<PolyInfo>();
        List<Appearance>    appearances = new ArrayList<Appearance>();
        // Both lists are filled before anything is written, because each section header needs its
        // entry count first.
        getPolys(mod,appearances,polys);
        System.out.println(String.format("   %d polys",polys.size()));
        System.out.println(String.format("   %d appearances",appearances.size()));

        //open output file
        PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(filename)));

        //write appearances
        out.println("[APPEARANCE]");
        out.println(appearances.size());
        writeAppearances(out, appearances, vers, imageNameMap);

        //write polys
        out.println("[FACES]");
        out.println(polys.size());
        writePrims(out,polys);

        //close
        out.close();

        //write to System.out
        System.out.println("GE1 Written in "+(1000.0 * timer.curr())+" ms");
        return true;
    }

    /**
     * Appearance indices come from a LinkedHashMap, so its key order at the end matches the index
     * each appearance was given.
     */
    private static void getPolys(final PyroMod mod, final List<Appearance> appearances, final List<PolyInfo> polys)
    {
        Map<Appearance,Integer> appearanceMap = new LinkedHashMap<Appearance,Integer>(); 
        Collection<IModelObj> objs = mod.getObstructions().flatten();
        for (IModelObj obj : objs)
        {
            // Every flattened obstruction must implement IPyroGeomSrc, or this cast throws
            // ClassCastException.
            IPyroGeomSrc geomSrc = (IPyroGeomSrc)obj;
            DisplayGeom displayInfo = geomSrc.getDisplayGeom(null);
            IPropsSrc propsSrc = displayInfo.props;

            //explode geom
            List<?> primSet = GeomUtil.explode(displayInfo.geom, new Class[]{ IPrimitive.class });
            
            //for each primitive
            for(int i = 0; i < primSet.size(); i++)
            {
                // The index i counts all exploded primitives, including skipped non-faces, so
                // propsSrc.get(i) relies on the props being ordered like the exploded list.
                IPrimitive prim = (IPrimitive)primSet.get(i);
                if (!(prim instanceof IFace)) continue;
                IFace face = (IFace)prim;

                //get appearance info
                IPrimProps props = propsSrc.get(i);
                int appearanceIx = getAppearance(props, appearanceMap);
                
                IPolygon[] curPolys = eltabex.domain.GeomUtil.toPolys(face, 0.1, false);
                for(int p = 0; p < curPolys.length; p++)
                {
                    //  if the polygon has at most 4 sides and is not holey,
                    //  leave it alone
                    if ( (curPolys[p].getNumLoops()>1) || 
                         (curPolys[p].getNumPoints(0)>4)
                       )
                    {
                        // Triangulate the polygon and add the triangles of the mesh
                        Mesh mesh = curPolys[p].triangulate(0.1);
                        // Indices are read three at a time, one triangle per pass; for example, 6
                        // indices give two Triangles that share appearanceIx.
                        int pid = 0;
                        while (pid<mesh.indices.length)
                        {
                            Point3d p0 = mesh.vertices[mesh.indices[pid++]];
                            Point3d p1 = mesh.vertices[mesh.indices[pid++]];
                            Point3d p2 = mesh.vertices[mesh.indices[pid++]];
                            PolyInfo polyInfo = new PolyInfo(
                                    new Triangle(p0,p1,p2),
                                    appearanceIx
                            );
                            polys.add(polyInfo);
                        }
                    }
                    else
                    {
                        //add polygon
                        PolyInfo polyInfo = new PolyInfo(curPolys[p],appearanceIx); 
                        polys.add(polyInfo);
                    }
                }
            }
        }
        // Because key order equals index order, position k in appearances holds the appearance
        // whose index is k.
        appearances.addAll(appearanceMap.keySet());
    }

    /**
     * Key for the appearance table: two faces share an index only when width, height, color and
     * image all match.
     */
    private static class Appearance
    {
        public final Color  d_color;
        public final Image  d_image;
        public final double d_width;
        public final double d_height;
            
        public Appearance( final Color color, final Image image, final double w, final double h )
        {
            d_image = image;
            d_width = w;
            d_height = h;
            d_color = color;
        }

        /**
         * Combines the same four fields that equals compares, using the image's pseudoHashCode to
         * pair with pseudoEquals.
         */
        @Override
        public int hashCode()
        {
            final int seed = 0x223fa3b;
            return seed ^ 
                    (( d_image != null ? d_image.pseudoHashCode() : 0 )
                    + theUtil.hashCode(d_width)
                    + theUtil.hashCode(d_height)
                    + theUtil.hashCode(d_color) 
                    );
        }

        @Override
        public boolean equals( final Object oth )
        {
            if ( oth == this ) return true;
            if ( false == ( oth instanceof Appearance ) ) return false;
            Appearance app = (Appearance)oth;
            // Width and height are compared exactly with ==, so values that differ only by
            // rounding become separate appearances.
            return
                    ( d_width == app.d_width ) &&
                    ( d_height == app.d_height ) &&
                    ( theUtil.equal(app.d_color,d_color)) &&
                    ( pseudoEquals(app.d_image,d_image) );
        }

        /**
         * Two null images match, a null and a non-null never do, and two non-null images defer to
         * Image.pseudoEquals.
         */
        private static boolean pseudoEquals( final Image a, final Image b )
        {
            if ( a == null ) return ( b == null );
            else if ( b != null ) return a.pseudoEquals(b);
            return false;
        }

        /**
         * Written on the line before each appearance record; a missing image or color leaves its
         * slot empty, e.g. Appearance[,r=255,g=0,b=0,a=255].
         */
        @Override
        public String toString()
        {
            String t = (d_image != null ) ? d_image.getFilename() : "";
            String c = (d_color != null )
                       ? String.format("r=%d,g=%d,b=%d,a=%d",
                          d_color.getRed(),
                          d_color.getGreen(),
                          d_color.getBlue(),
                          d_color.getAlpha())
                       : "";
            return String.format("Appearance[%s,%s]",t,c);
        }
    }

    /**
     * One output face: a polygon from getPolys plus the index of its appearance in the table.
     */
    private static class PolyInfo
    {
        public final IPolygon poly;
        public final int  appearanceIx;

        public PolyInfo( final IPolygon p, final int id )
        {
            poly = p;
            appearanceIx = id;
        }
    }


    /**
     * Each appearance takes three lines: its toString, then index, color, width and height with
     * optional transparency, then the image file name or an empty line. The iterator and counter
     * advance together, so i equals the index getAppearance assigned.
     */
    private static void writeAppearances( final PrintWriter out, final Collection<Appearance> appearances, final FDSVersion vers, final Map<Image,String> imageNameMap)
    {
        final float[] rgb = new float[3];
        Iterator<Appearance> itr = appearances.iterator();
        for (int i=0;i<appearances.size();i++)
        {
            Appearance app = itr.next();
            Color color = app.d_color;
            Image image = app.d_image; 

            //write as a comment for record keeping
            out.println(app.toString());

            //get the image file name
            String imageFile = "";
            // Without a texture there is no image, and the file name line stays empty.
            if (image != null)
            {
                // Prefers the name recorded in imageNameMap for this image, and falls back to the
                // bare file name without its directory.
                imageFile = imageNameMap.get(image);

                if (imageFile == null)
                {
                    imageFile = new File(image.getFilename()).getName();
                }

            }
            out.print(i);
            out.print(' ');

            // Before FDS 6 the color is written as floats from 0 to 1, and from 6 on as integers
            // from 0 to 255; pure red prints 1.000000 0.000000 0.000000 or 255 0 0. Locale.ROOT
            // keeps a period as the decimal separator.
            if(vers.major < 6)
            {
                // getColor asserts a non-null color for every stored appearance.
                color.getColorComponents(rgb);
                out.printf(Locale.ROOT, "%f %f %f", rgb[0], rgb[1], rgb[2]);
            }
            else
            {
                out.printf(Locale.ROOT, "%d %d %d", color.getRed(), color.getGreen(), color.getBlue());
            }

            // Width and height follow after a comma, e.g. 0.5 and 2 print as 0.500000, 2.000000,
            // and both stay 0.000000 when there is no texture.
            out.printf(Locale.ROOT, " %f, %f", app.d_width, app.d_height);

            // If the alpha isn't opaque, append it as the transparency index
            // to the end of the appearance line
            if(color.getAlpha() < 255)
            {
                out.print(", ");
                // Alpha is scaled to 0..1, so an alpha of 128 prints as 0.5019608.
                out.print(color.getAlpha() / 255.0f);
            }

            out.println();

            out.println(imageFile);
        }
    }

    /**
     * Only polygons with 3 or 4 points on loop 0 are written; a triangle repeats its third point
     * so that every face line holds exactly four points.
     */
    private static void writePrims( final PrintWriter out, final List<PolyInfo> polys  )
    {
        //write each poly
        for (int i=0;i<polys.size();i++)
        {
            PolyInfo info = polys.get(i);
            int numPts = info.poly.getNumPoints(0);

            if (numPts==3)
            {
                writeQuad(out, info.appearanceIx,
                          info.poly.getPoint(0,0),
                          info.poly.getPoint(0,1),
                          info.poly.getPoint(0,2),
                          info.poly.getPoint(0,2)
                        );
            }
            else if (numPts==4)
            {
                writeQuad(out, info.appearanceIx,
                          info.poly.getPoint(0,0),
                          info.poly.getPoint(0,1),
                          info.poly.getPoint(0,2),
                          info.poly.getPoint(0,3)
                        );
            }
        }
    }

    /**
     * One face line: four points, each as x y z followed by a space, then the appearance index.
     */
    private static void writeQuad( final PrintWriter out, final int appearanceIx, final Point3d p0, final Point3d p1, final Point3d p2, final Point3d p3 )
    {
        writePoint(out,p0);
        writePoint(out,p1);
        writePoint(out,p2);
        writePoint(out,p3);
        out.println(appearanceIx);
    }

    private static void writePoint( final PrintWriter out, final Point3d p )
    {
        // Coordinates are narrowed to float before printing, so (1.5, 2, 0) prints as 1.5 2.0 0.0
        // with a trailing space.
        out.print( (float)p.x );
        out.print(" ");
        out.print( (float)p.y );
        out.print(" ");
        out.print( (float)p.z );
        out.print(" ");
    }

    /**
     * Looks up or adds the appearance for one face. A new appearance gets the current map size, so
     * indices run 0, 1, 2 in first-seen order, and a later equal appearance reuses its index.
     */
    private static int getAppearance(final IPrimProps props, final Map<Appearance,Integer> appearanceMap)
    {
        //find the appearance index
        Surface material = (Surface)props.getMaterial();
        Image   image    = null;
        double width = 0.0;
        double height = 0.0;
        if (null != material && null != material.getAppearance())
        {
            Material appearance = material.getAppearance();
            Texture texture = appearance.getAttributes().getTexture(MatChannel.DIFFUSE);
            // Image, width and height are taken only from a diffuse texture; untextured faces keep
            // no image and 0.0 for both sizes.
            if (null != texture) {
                // assume filesystem unit is meters
                Unit filesystemUnit = SIUS.getInstance().getLengthUnit();
                
                image = texture.image;
                width = appearance.getWidth().getValue(filesystemUnit);
                height = appearance.getHeight().getValue(filesystemUnit);
            }
        }

        Appearance app = new Appearance( getColor(props), image, width, height );
        Integer index = appearanceMap.get(app);
        if (index == null)
        {
            index = appearanceMap.size();
            appearanceMap.put(app,index);
        }
        return index.intValue();
    }

    /**
     * An untextured material supplies its diffuse color; a textured material, or no material at
     * all, falls back to the primitive's own color.
     */
    private static Color getColor( IPrimProps props )
    {
        if ( (props.getMaterial() != null)
          && ( props.getMaterial().getAttributes().getTexture(MatChannel.DIFFUSE) == null )
        )
        {
            final Color color = props.getMaterial().getAttributes().getColor(MatChannel.DIFFUSE);
            assert(color != null);
            return color;
        }
        assert(props.getColor() != null);
        return props.getColor();
    }
}
