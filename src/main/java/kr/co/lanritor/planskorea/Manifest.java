/*
 * Holds the app's custom C2D_MESSAGE permission name as a constant.
 */
package kr.co.lanritor.planskorea;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="kr.co.lanritor.planskorea.permission.C2D_MESSAGE";
    }
}
