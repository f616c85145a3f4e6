/*
 * Holds five face landmark points: two eyes, two ears and the mouth. It rescales them when the
 * image size changes and serializes them by hand as ten ints in a fixed order. Both ears are
 * optional; a missing ear is written as (-1, -1) and read back as null. The eyes and mouth must be
 * present for writeExternal to succeed.
 */
package com.example.asp_win_7.makemeoldfacereading.model;

import android.graphics.Point;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class FaceVectors implements Externalizable {
    public transient Point leftEye;
    public transient Point leftEar;
    public transient Point rightEye;
    public transient Point rightEar;
    public transient Point mouth;

    /**
     * For Externalizable: readExternal fills the points.
     */
    public FaceVectors() {
    }

    public FaceVectors(Point leftEye, Point leftEar, Point rightEye, Point rightEar, Point mouth) {
        this.leftEye = leftEye;
        this.leftEar = leftEar;
        this.rightEye = rightEye;
        this.rightEar = rightEar;
        this.mouth = mouth;
    }

    /**
     * Each group is scaled only if all of its points are present. For example, scaling from 400 to
     * 100 turns (221, 180) into (55, 45), because the integer division truncates 55.25 down to 55.
     * An oldSize of 0 throws ArithmeticException.
     */
    public void scale(int oldSize, int newSize) {
        if(leftEye != null && rightEye != null && mouth != null) {
            scale(leftEye, oldSize, newSize);
            scale(rightEye, oldSize, newSize);
            scale(mouth, oldSize, newSize);
        }
        if(leftEar != null && rightEar != null) {
            scale(leftEar, oldSize, newSize);
            scale(rightEar, oldSize, newSize);
        }
    }

    private void scale(Point point, int oldSize, int newSize){
        // Multiplying before dividing keeps precision, but x times newSize must fit in an int.
        point.x = point.x * newSize / oldSize;
        point.y = point.y * newSize / oldSize;
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // Read order must match writeExternal. The (-1,-1) placeholder of a missing ear comes back
        // as null.
        leftEye = new Point(in.readInt(), in.readInt());
        leftEar = new Point(in.readInt(), in.readInt());
        rightEye = new Point(in.readInt(), in.readInt());
        rightEar = new Point(in.readInt(), in.readInt());
        mouth = new Point(in.readInt(), in.readInt());
        // An ear that really sat at (-1, -1) is also read back as null.
        if (leftEar.equals(-1, -1)) leftEar = null;
        if (rightEar.equals(-1, -1)) rightEar = null;
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // leftEye, rightEye and mouth must be non-null here, or a NullPointerException is thrown.
        out.writeInt(leftEye.x);
        out.writeInt(leftEye.y);

        // A null ear is written as the (-1, -1) placeholder that readExternal turns back into
        // null.
        if(leftEar == null) {
            out.writeInt(-1);
            out.writeInt(-1);
        } else {
            out.writeInt(leftEar.x);
            out.writeInt(leftEar.y);
        }
        out.writeInt(rightEye.x);
        out.writeInt(rightEye.y);
        if(rightEar == null) {
            out.writeInt(-1);
            out.writeInt(-1);
        } else {
            out.writeInt(rightEar.x);
            out.writeInt(rightEar.y);
        }
        out.writeInt(mouth.x);
        out.writeInt(mouth.y);
    }

}
