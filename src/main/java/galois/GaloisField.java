package galois;

import com.google.zxing.common.reedsolomon.GenericGF;

/** A Galois field of Reed-Solomon codes; DATA_FIELD is that of the data codewords corrected here (GF(64), as MaxiCode). */
public final class GaloisField {
    public static final GaloisField DATA_FIELD = new GaloisField(GenericGF.MAXICODE_FIELD_64);

    public final GenericGF field;

    public GaloisField(GenericGF field) {
        this.field = field;
    }
}
