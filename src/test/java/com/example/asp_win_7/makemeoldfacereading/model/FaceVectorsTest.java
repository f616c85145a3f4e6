/*
 * Tests for FaceVectors. scale maps the eye, mouth and ear points from one size to another, but
 * only when both eyes and the mouth are present, and only moves the ears as a pair. Java
 * serialization is checked to keep each point and to give a missing ear back as null. The points
 * are android.graphics.Point, so the tests run under Robolectric.
 */
package com.example.asp_win_7.makemeoldfacereading.model;

import android.graphics.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class FaceVectorsTest {

    @Test
    public void scaleMovesEyesMouthAndEarsOnlyWhenComplete() {
        // The constructor order is left eye, left ear, right eye, right ear, mouth.
        FaceVectors vectors = new FaceVectors(new Point(150, 300), new Point(30, 60),
                new Point(210, 300), null, new Point(180, 420));
        // Scaling from 300 to 200 multiplies by 2/3: (150,300) becomes (100,200), (210,300)
        // becomes (140,200) and (180,420) becomes (120,280).
        vectors.scale(300, 200);
        assertEquals(new Point(100, 200), vectors.leftEye);
        assertEquals(new Point(140, 200), vectors.rightEye);
        assertEquals(new Point(120, 280), vectors.mouth);
        // one ear alone is not a pair, so it stays
        assertEquals(new Point(30, 60), vectors.leftEar);

        // With no mouth nothing is scaled, so the left eye keeps (150,300).
        FaceVectors noMouth = new FaceVectors(new Point(150, 300), null, new Point(210, 300), null, null);
        noMouth.scale(300, 200);
        assertEquals(new Point(150, 300), noMouth.leftEye);
    }

    @Test
    public void serializationRoundTripGivesMissingEarsBackAsNull() throws Exception {
        // Only the left ear is null, so the round trip checks a null point among filled ones.
        FaceVectors vectors = new FaceVectors(new Point(1, 2), null, new Point(3, 4), new Point(5, 6), new Point(7, 8));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(vectors);
        }
        FaceVectors read;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            read = (FaceVectors) in.readObject();
        }
        assertEquals(new Point(1, 2), read.leftEye);
        assertNull(read.leftEar);
        assertEquals(new Point(3, 4), read.rightEye);
        assertEquals(new Point(5, 6), read.rightEar);
        assertEquals(new Point(7, 8), read.mouth);
    }
}
