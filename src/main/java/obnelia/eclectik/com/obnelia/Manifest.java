/*
 * Holds the custom C2D_MESSAGE permission name as a string constant.
 */
package obnelia.eclectik.com.obnelia;

public final class Manifest {

    public static final class permission {

        public static final String  C2D_MESSAGE = "obnelia.eclectik.com.obnelia.permission.C2D_MESSAGE";
    }
}
