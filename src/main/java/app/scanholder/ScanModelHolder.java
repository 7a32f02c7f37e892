/*
 * Holds one ScanModel, created when the class loads, for the whole process.
 */
package app.scanholder;

import app.scan.ScanModel;

public final class ScanModelHolder {
    public static final ScanModel instance = new ScanModel();
}
