package app.util2

/** The MiscHelper of the legacy compatibility path (isLegacyCompat is true for it). */
class LegacyCompatHelper(type: Int) : MiscHelper(type)
