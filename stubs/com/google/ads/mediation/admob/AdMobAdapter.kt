// Stand-in for the AdMob mediation adapter, which no registry serves: only its class is used, as
// the key of an ad request's network extras.
package com.google.ads.mediation.admob

/**
 * Empty here, unlike the SDK's adapter class, which carries mediation code.
 */
class AdMobAdapter
