package rsdecoder;

import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

import galois.GaloisField;

/** Reed-Solomon error correction over a field (ZXing's decoder). */
public final class RsDecoder {
    private final ReedSolomonDecoder decoder;

    public RsDecoder(GaloisField field, int unused) {
        decoder = new ReedSolomonDecoder(field.field);
    }

    /** Corrects received in place with twoS error-correction codewords; answers how many were wrong. */
    public int decode(int twoS, int[] received) throws ReedSolomonException {
        return decoder.decodeWithECCount(received, twoS);
    }
}
