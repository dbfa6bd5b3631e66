/*
 * Holds app-wide mutable settings strings, such as ad and privacy values, which start null and
 * which Main6Activity reads once they are assigned.
 */
package zalmenix.Sayed_Khalifa

public class Mastered {
    companion object {
        var IDADDS :String? = null
        var polis:String? = null
        var r1:String? = null
        var buttonPrevious:String? = null
        var buttonNext:String? = null
        var id:String? = null
        var adsid:String? = null
        var m1:String? = null
        var m2:String? = null
        var moreapps:String? = null
        var buttonPlay1:String? = null
        var buttonPlay:String? = null
    }


}
