/*
 * Holds int resource identifiers grouped into nested classes by kind, where each class's values
 * share a second byte: Attr uses 0x7f04, Bool 0x7f06, Dimen 0x7f07, Drawable2 0x7f08, Id 0x7f0a,
 * Layout 0x7f0b, Menu 0x7f0d, Plurals 0x7f11, Strings 0x7f12 and Style 0x7f13. Because that byte
 * differs from class to class, a value from one class never equals a value from another. Nothing
 * is computed or changed at run time. Styleable ties the groups together: its int arrays list Attr
 * constants beside literal values, and its index constants are positions into such arrays.
 */
package app.res;

// 应用资源 ID 常量表
public final class AppResourceIds{
    /**
     * Values rise in declaration order from attrA at 0x7f04002f to attrZ at 0x7f0404bc, and
     * attrUpperA at 0x7f0405a9 is declared first yet is the largest. Gaps such as 0x7f040210,
     * between attrL and attrM, belong to no field, and that value appears as a bare literal in
     * styleableAttrsR.
     */
    public static final class Attr{

        /**
         * These fields are compile-time constants, so Java copies their values into every class
         * that reads them; after changing one, the code that uses it must be recompiled or it
         * keeps the old number.
         */
        public static final int attrUpperA=0x7f0405a9;

        public static final int attrA=0x7f04002f;

        public static final int attrB=0x7f0400a0;

        public static final int attrC=0x7f0400da;

        public static final int attrD=0x7f04011e;

        public static final int attrE=0x7f040161;

        public static final int attrF=0x7f040208;

        public static final int attrG=0x7f04020a;

        public static final int attrH=0x7f04020b;

        public static final int attrI=0x7f04020c;

        public static final int attrJ=0x7f04020d;

        public static final int attrK=0x7f04020e;

        public static final int attrL=0x7f04020f;

        public static final int attrM=0x7f040211;

        public static final int attrN=0x7f040212;

        public static final int attrO=0x7f040213;

        public static final int attrP=0x7f04023f;

        public static final int attrQ=0x7f040240;

        public static final int attrR=0x7f040279;

        public static final int attrS=0x7f040286;

        public static final int attrT=0x7f040287;

        public static final int attrU=0x7f040288;

        public static final int attrV=0x7f0402b9;

        public static final int attrW=0x7f0402c4;

        public static final int attrX=0x7f0402c5;

        public static final int attrY=0x7f040428;

        public static final int attrZ=0x7f0404bc;
    }

    /**
     * boolA through boolK are eleven consecutive values, 0x7f0600c6 to 0x7f0600d0. The last four
     * jump to 0x7f060307 and beyond, and 0x7f06035c, between boolN and boolO, is left to no field.
     */
    public static final class Bool{

    public static final int boolA=0x7f0600c6;

    public static final int boolB=0x7f0600c7;

    public static final int boolC=0x7f0600c8;

    public static final int boolD=0x7f0600c9;

    public static final int boolE=0x7f0600ca;

    public static final int boolF=0x7f0600cb;

    public static final int boolG=0x7f0600cc;

    public static final int boolH=0x7f0600cd;

    public static final int boolI=0x7f0600ce;

    public static final int boolJ=0x7f0600cf;

    public static final int boolK=0x7f0600d0;

    public static final int boolL=0x7f060307;

    public static final int boolM=0x7f060308;

    public static final int boolN=0x7f06035b;

    public static final int boolO=0x7f06035d;
    }

    /**
     * Two consecutive runs: dimenA to dimenG fill 0x7f070078 to 0x7f07007e, and dimenH to dimenV
     * fill 0x7f0702af to 0x7f0702bd, fifteen values because 0x2bd minus 0x2af is 14.
     */
    public static final class Dimen{
    public static final int dimenA=0x7f070078;
    public static final int dimenB=0x7f070079;
    public static final int dimenC=0x7f07007a;

    public static final int dimenD=0x7f07007b;

    public static final int dimenE=0x7f07007c;

    public static final int dimenF=0x7f07007d;

    public static final int dimenG=0x7f07007e;

    public static final int dimenH=0x7f0702af;

    public static final int dimenI=0x7f0702b0;

    public static final int dimenJ=0x7f0702b1;

    public static final int dimenK=0x7f0702b2;

    public static final int dimenL=0x7f0702b3;

    public static final int dimenM=0x7f0702b4;

    public static final int dimenN=0x7f0702b5;

    public static final int dimenO=0x7f0702b6;

    public static final int dimenP=0x7f0702b7;

    public static final int dimenQ=0x7f0702b8;

    public static final int dimenR=0x7f0702b9;

    public static final int dimenS=0x7f0702ba;

    public static final int dimenT=0x7f0702bb;

    public static final int dimenU=0x7f0702bc;

    public static final int dimenV=0x7f0702bd;
    }

    /**
     * By value the lowercase fields come first, with drawableA to drawableS filling 0x7f0800fa to
     * 0x7f08010c. drawableZ ends at 0x7f0802ff, just before drawableUpperA at 0x7f080300, so the
     * uppercase names carry that run on to 0x7f080306 even though they are declared first.
     */
    public static final class Drawable2{
    public static final int drawableUpperA=0x7f080300;

    public static final int drawableUpperB=0x7f080301;

    public static final int drawableUpperC=0x7f080302;

    public static final int drawableUpperD=0x7f080303;

    public static final int drawableUpperE=0x7f080304;

    public static final int drawableUpperF=0x7f080305;

    public static final int drawableUpperG=0x7f080306;

    public static final int drawableA=0x7f0800fa;

    public static final int drawableB=0x7f0800fb;

    public static final int drawableC=0x7f0800fc;

    public static final int drawableD=0x7f0800fd;

    public static final int drawableE=0x7f0800fe;

    public static final int drawableF=0x7f0800ff;

    public static final int drawableG=0x7f080100;

    public static final int drawableH=0x7f080101;

    public static final int drawableI=0x7f080102;

    public static final int drawableJ=0x7f080103;

    public static final int drawableK=0x7f080104;

    public static final int drawableL=0x7f080105;

    public static final int drawableM=0x7f080106;

    public static final int drawableN=0x7f080107;

    public static final int drawableO=0x7f080108;

    public static final int drawableP=0x7f080109;

    public static final int drawableQ=0x7f08010a;

    public static final int drawableR=0x7f08010b;

    public static final int drawableS=0x7f08010c;

    public static final int drawableT=0x7f08024f;

    public static final int drawableU=0x7f080250;

    public static final int drawableV=0x7f0802fb;

    public static final int drawableW=0x7f0802fc;

    public static final int drawableX=0x7f0802fd;

    public static final int drawableY=0x7f0802fe;

    public static final int drawableZ=0x7f0802ff;
    }

    /**
     * Declarations pair each name with its 0-suffixed twin, but the values follow a different
     * order. idA to idZ fill 0x7f0a0028 to 0x7f0a0041, which is 26 values because 0x41 minus 0x28
     * is 25, and idUpperA to idUpperG continue from 0x7f0a0042. Every 0-suffixed field lies above
     * every plain one, from 0x7f0a0314 upward.
     */
    public static final class Id{
    public static final int idUpperA=0x7f0a0042;

    public static final int idUpperA0=0x7f0a0634;

    public static final int idUpperB=0x7f0a0043;

    public static final int idUpperB0=0x7f0a0637;

    public static final int idUpperC=0x7f0a0044;

    public static final int idUpperC0=0x7f0a064c;

    public static final int idUpperD=0x7f0a0045;

    public static final int idUpperD0=0x7f0a078b;

    public static final int idUpperE=0x7f0a0046;

    public static final int idUpperF=0x7f0a0047;

    public static final int idUpperG=0x7f0a0048;

    public static final int idUpperH=0x7f0a0056;

    public static final int idUpperI=0x7f0a0058;

    public static final int idUpperJ=0x7f0a0059;

    public static final int idUpperK=0x7f0a0060;

    public static final int idUpperL=0x7f0a0061;

    public static final int idUpperM=0x7f0a0086;

    public static final int idUpperN=0x7f0a0087;

    public static final int idUpperO=0x7f0a00a2;

    public static final int idUpperP=0x7f0a00a4;

    public static final int idUpperQ=0x7f0a00c3;

    public static final int idUpperR=0x7f0a00ca;

    public static final int idUpperS=0x7f0a012e;

    public static final int idUpperT=0x7f0a01ae;

    public static final int idUpperU=0x7f0a01c3;

    public static final int idUpperV=0x7f0a020f;

    public static final int idUpperW=0x7f0a027d;

    public static final int idUpperX=0x7f0a02bb;

    public static final int idUpperY=0x7f0a02bc;

    public static final int idUpperZ=0x7f0a02bd;

    public static final int idA=0x7f0a0028;

    public static final int idA0=0x7f0a0314;

    public static final int idB=0x7f0a0029;

    public static final int idB0=0x7f0a031f;

    public static final int idC=0x7f0a002a;

    public static final int idC0=0x7f0a035a;

    public static final int idD=0x7f0a002b;

    public static final int idD0=0x7f0a0364;

    public static final int idE=0x7f0a002c;

    public static final int idE0=0x7f0a0366;

    public static final int idF=0x7f0a002d;

    public static final int idF0=0x7f0a0367;

    public static final int idG=0x7f0a002e;

    public static final int idG0=0x7f0a0424;

    public static final int idH=0x7f0a002f;

    public static final int idH0=0x7f0a0425;

    public static final int idI=0x7f0a0030;

    public static final int idI0=0x7f0a0427;

    public static final int idJ=0x7f0a0031;

    public static final int idJ0=0x7f0a0428;

    public static final int idK=0x7f0a0032;

    public static final int idK0=0x7f0a0429;

    public static final int idL=0x7f0a0033;

    public static final int idL0=0x7f0a04ed;

    public static final int idM=0x7f0a0034;

    public static final int idM0=0x7f0a04ef;

    public static final int idN=0x7f0a0035;

    public static final int idN0=0x7f0a04f0;

    public static final int idO=0x7f0a0036;

    public static final int idO0=0x7f0a05bd;

    public static final int idP=0x7f0a0037;

    public static final int idP0=0x7f0a05be;

    public static final int idQ=0x7f0a0038;

    public static final int idQ0=0x7f0a05e9;

    public static final int idR=0x7f0a0039;

    public static final int idR0=0x7f0a05ea;

    public static final int idS=0x7f0a003a;

    public static final int idS0=0x7f0a05eb;

    public static final int idT=0x7f0a003b;

    public static final int idT0=0x7f0a05ec;

    public static final int idU=0x7f0a003c;

    public static final int idU0=0x7f0a05f0;

    public static final int idV=0x7f0a003d;

    public static final int idV0=0x7f0a05f2;

    public static final int idW=0x7f0a003e;

    public static final int idW0=0x7f0a05f3;

    public static final int idX=0x7f0a003f;

    public static final int idX0=0x7f0a05f4;

    public static final int idY=0x7f0a0040;

    public static final int idY0=0x7f0a05fe;

    public static final int idZ=0x7f0a0041;

    public static final int idZ0=0x7f0a0600;
    }

    /**
     * Its second byte, 0x0b, keeps these two values distinct from the Id values, which use 0x0a,
     * so a layout identifier never compares equal to a view identifier.
     */
    public static final class Layout{
    public static final int layoutA=0x7f0b000c;

    public static final int layoutB=0x7f0b0035;
    }

    /**
     * Values rise but are not contiguous: menuB and menuC, menuD and menuE, and menuF and menuG
     * each form adjacent pairs, for example 0x7f0d017e and 0x7f0d017f.
     */
    public static final class Menu{
    public static final int menuA=0x7f0d0069;

    public static final int menuB=0x7f0d017e;

    public static final int menuC=0x7f0d017f;

    public static final int menuD=0x7f0d0186;

    public static final int menuE=0x7f0d0187;

    public static final int menuF=0x7f0d018b;

    public static final int menuG=0x7f0d018c;
    }

    /**
     * A single entry, sitting at low half 0x0000 of its group.
     */
    public static final class Plurals{
    public static final int pluralsA=0x7f110000;
    }

    /**
     * stringsA to stringsR are eighteen consecutive values, 0x7f1200c3 to 0x7f1200d4, while
     * stringsS jumps to 0x7f120580.
     */
    public static final class Strings{
    public static final int stringsA=0x7f1200c3;
    public static final int stringsB=0x7f1200c4;
    public static final int stringsC=0x7f1200c5;
    public static final int stringsD=0x7f1200c6;
    public static final int stringsE=0x7f1200c7;
    public static final int stringsF=0x7f1200c8;
    public static final int stringsG=0x7f1200c9;
    public static final int stringsH=0x7f1200ca;
    public static final int stringsI=0x7f1200cb;
    public static final int stringsJ=0x7f1200cc;
    public static final int stringsK=0x7f1200cd;
    public static final int stringsL=0x7f1200ce;

    public static final int stringsM=0x7f1200cf;

    public static final int stringsN=0x7f1200d0;

    public static final int stringsO=0x7f1200d1;

    public static final int stringsP=0x7f1200d2;

    public static final int stringsQ=0x7f1200d3;

    public static final int stringsR=0x7f1200d4;

    public static final int stringsS=0x7f120580;
    }

    /**
     * Values form small clusters: styleA and styleB are adjacent, styleC to styleE skip one or two
     * slots each, and styleF and styleG are adjacent again at 0x7f1303a1 and 0x7f1303a2.
     */
    public static final class Style{

    public static final int styleA=0x7f130239;

    public static final int styleB=0x7f13023a;

    public static final int styleC=0x7f13023c;

    public static final int styleD=0x7f13023f;

    public static final int styleE=0x7f130241;

    public static final int styleF=0x7f1303a1;

    public static final int styleG=0x7f1303a2;

    public static final int styleH=0x7f1304bb;

    }

    /**
     * The index constants are not resource identifiers but zero-based positions, and they come in
     * runs that each restart at 0. For example, styleableIndexUpperA to UpperJ count 0 to 9, and
     * UpperL to UpperW count 0 to 11. Values repeat across runs, so an index has meaning only
     * against the array it is read from, and it must stay below that array's length; UpperW at 11
     * needs at least twelve entries.
     */
    public static final class Styleable{

    public static final int styleableIndexUpperA=0;

    public static final int styleableIndexUpperB=1;

    public static final int styleableIndexUpperC=2;

    public static final int styleableIndexUpperD=3;

    public static final int styleableIndexUpperE=4;

    public static final int styleableIndexUpperF=5;

    public static final int styleableIndexUpperG=6;

    public static final int styleableIndexUpperH=7;

    public static final int styleableIndexUpperI=8;

    public static final int styleableIndexUpperJ=9;

    public static final int styleableIndexUpperL=0;

    public static final int styleableIndexUpperM=1;

    public static final int styleableIndexUpperN=2;

    public static final int styleableIndexUpperO=3;

    public static final int styleableIndexUpperP=4;

    public static final int styleableIndexUpperQ=5;

    public static final int styleableIndexUpperR=6;

    public static final int styleableIndexUpperS=7;

    public static final int styleableIndexUpperT=8;

    public static final int styleableIndexUpperU=9;

    public static final int styleableIndexUpperV=10;

    public static final int styleableIndexUpperW=11;

    public static final int styleableIndexUpperY=0;

    public static final int styleableIndexUpperZ=1;

    /**
     * From here the runs interleave: B to F count 0 to 4, while B0, C0 and D0 count 0 to 2 beside
     * them. F0, G0 and H0 then begin another run at 0, so neighbouring declarations can belong to
     * different runs.
     */
    public static final int styleableIndexB=0;

    public static final int styleableIndexB0=0;

    public static final int styleableIndexC=1;

    public static final int styleableIndexC0=1;

    public static final int styleableIndexD=2;

    public static final int styleableIndexD0=2;

    public static final int styleableIndexE=3;

    public static final int styleableIndexF=4;

    public static final int styleableIndexF0=0;

    public static final int styleableIndexG0=1;

    public static final int styleableIndexH=0;

    public static final int styleableIndexH0=2;

    public static final int styleableIndexI=1;

    public static final int styleableIndexK=0;

    public static final int styleableIndexL=1;

    public static final int styleableIndexM=2;

    public static final int styleableIndexN=3;

    public static final int styleableIndexO=4;

    public static final int styleableIndexP=5;

    public static final int styleableIndexQ=6;

    /**
     * The last run, S to Y, counts 0 to 6, which is seven positions.
     */
    public static final int styleableIndexS=0;

    public static final int styleableIndexT=1;

    public static final int styleableIndexU=2;

    public static final int styleableIndexV=3;

    public static final int styleableIndexW=4;

    public static final int styleableIndexX=5;

    public static final int styleableIndexY=6;
        /**
         * Each array is in ascending numeric order, with literals whose high byte is 0x01 first
         * and 0x7f values after them. Moving an entry shifts the position of every entry after it,
         * so index constants read against the array would pick a different attribute. Here the
         * final literal, 0x7f04027a, has the Attr prefix, but no Attr field carries that value.
         */
        public static final int[] styleableAttrsA=new int[]{
                0x010101a5,
                0x0101031f,
                0x01010647,
                Attr.attrA,
                0x7f04027a
        };
        /**
         * Only Attr values: position 0 reads attrR at 0x7f040279, and position 1 reads attrZ at
         * 0x7f0404bc.
         */
        public static final int[] styleableAttrsG=new int[]{
                Attr.attrR,
                Attr.attrZ
        };
        /**
         * One literal, then attrS to attrX in field order; those fields already ascend, so the
         * seven entries stay sorted.
         */
        public static final int[] styleableAttrsJ=new int[]{
                0x010100b3,
                Attr.attrS,
                Attr.attrT,
                Attr.attrU,
                Attr.attrV,
                Attr.attrW,
                Attr.attrX
        };
        /**
         * attrG to attrL are consecutive, 0x7f04020a to 0x7f04020f, and the closing literal
         * 0x7f040210 extends the run by one as the only entry not taken from Attr.
         */
        public static final int[] styleableAttrsR=new int[]{
                Attr.attrG,
                Attr.attrH,
                Attr.attrI,
                Attr.attrJ,
                Attr.attrK,
                Attr.attrL,
                0x7f040210
        };
        /**
         * Ten entries: five 0x01 literals, then attrF, attrM, attrN and attrO, with attrUpperA
         * last because, at 0x7f0405a9, it is the largest value here.
         */
        public static final int[] styleableAttrsZ=new int[]{
                0x01010532,
                0x01010533,
                0x0101053f,
                0x0101056f,
                0x01010570,
                Attr.attrF,
                Attr.attrM,
                Attr.attrN,
                Attr.attrO,
                Attr.attrUpperA
        };
        /**
         * Twelve entries, all literals with high byte 0x01 and none from Attr.
         */
        public static final int[] styleableAttrsUpperK=new int[]{
                0x0101019d,
                0x0101019e,
                0x010101a1,
                0x010101a2,
                0x010101a3,
                0x010101a4,
                0x01010201,
                0x0101020b,
                0x01010510,
                0x01010511,
                0x01010512,
                0x01010513
        };
        /**
         * Shares its first value, 0x010101a5, with styleableAttrsA, so that attribute sits at
         * position 0 in both arrays.
         */
        public static final int[] styleableAttrsUpperX=new int[]{
                0x010101a5,
                0x01010514
        };
        /**
         * Three ascending Attr values; attrP and attrQ are adjacent at 0x7f04023f and 0x7f040240.
         */
        public static final int[] styleableAttrsA0=new int[]{
                Attr.attrC,
                Attr.attrP,
                Attr.attrQ
        };
        /**
         * attrB, attrD and attrY, rising from 0x7f0400a0 to 0x7f040428; only positions 0 to 2
         * exist, so an index of 3 or more falls outside this array.
         */
        public static final int[] styleableAttrsE0=new int[]{
                Attr.attrB,
                Attr.attrD,
                Attr.attrY
        };
    }
}
