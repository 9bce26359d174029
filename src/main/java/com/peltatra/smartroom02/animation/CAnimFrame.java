/*
 * Turns one nine-int table row into a frame record of source rectangle, delay, draw offset, step
 * to the next frame and flags, read back through getters. CAnimWork reads delay and toNext
 * directly, since the fields are package-private.
 */
package com.peltatra.smartroom02.animation;

public class CAnimFrame {
    short srcX;
    short srcY;
    short srcWidth;
    short srcHeight;
    short delay;
    short frameOffsetX;
    short frameOffsetY;
    short toNext;
    int flags;

    /**
     * Indexes 0 to 7 are narrowed to short, so values above 32767 wrap, while flags stays a full
     * int; a row shorter than nine throws ArrayIndexOutOfBoundsException.
     */
    public CAnimFrame(int[] arrayForInit) {
        srcX = (short)arrayForInit[0];
        srcY = (short)arrayForInit[1];
        srcWidth = (short)arrayForInit[2];
        srcHeight = (short)arrayForInit[3];
        delay = (short)arrayForInit[4];
        frameOffsetX = (short)arrayForInit[5];
        frameOffsetY = (short)arrayForInit[6];
        toNext = (short)arrayForInit[7];
        flags = arrayForInit[8];
    }

    public short getSrcX() {
        return srcX;
    }

    public short getSrcY() {
        return srcY;
    }

    public short getSrcWidth() {
        return srcWidth;
    }

    public short getSrcHeight() {
        return srcHeight;
    }

    public short getDelay() {
        return delay;
    }

    public short getFrameOffsetX() {
        return frameOffsetX;
    }

    public short getFrameOffsetY() {
        return frameOffsetY;
    }

    public short getToNext() {
        return toNext;
    }

    public int getFlags() {
        return flags;
    }
}
