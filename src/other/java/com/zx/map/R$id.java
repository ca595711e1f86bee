/*
 * Declares 133 int constants whose names pair a letter case and a letter with an optional 0 or 1
 * suffix. Every lower-case letter has all three forms, such as idLowerA, idLowerA0 and idLowerA1;
 * upper-case A to C also have three, while D to Z stop at the 0 form. Within each suffix group the
 * values rise strictly in declaration order, so no two constants share a value. As static final
 * ints set from literals, they are compile-time constants that javac copies into every class
 * reading them, so those classes must be recompiled to see a changed value.
 */
package com.zx.map;

public final class R$id {
    /**
     * The three suffix groups occupy separate ranges: plain names run from 0x7f080065 to
     * 0x7f0801a5, 0 forms from 0x7f0801b7 to 0x7f080296, and 1 forms from 0x7f080297 to
     * 0x7f0802d8, so for example idLowerA < idLowerA0 < idLowerA1.
     */
    public static final int idLowerA = 0x7f080065;
    /**
     * idLowerA0 is the lowest 0 form; the highest, idUpperZ0 at 0x7f080296, sits exactly one below
     * idLowerA1 at 0x7f080297, so the 0 and 1 ranges meet with no gap.
     */
    public static final int idLowerA0 = 0x7f0801b7;
    public static final int idLowerA1 = 0x7f080297;
    public static final int idLowerB = 0x7f080066;
    public static final int idLowerB0 = 0x7f0801b8;
    public static final int idLowerB1 = 0x7f080298;
    public static final int idLowerC = 0x7f080068;
    public static final int idLowerC0 = 0x7f0801bb;
    public static final int idLowerC1 = 0x7f080299;
    public static final int idLowerD = 0x7f08006d;
    public static final int idLowerD0 = 0x7f0801bc;
    public static final int idLowerD1 = 0x7f08029a;
    public static final int idLowerE = 0x7f08006e;
    public static final int idLowerE0 = 0x7f0801bd;
    public static final int idLowerE1 = 0x7f08029b;
    public static final int idLowerF = 0x7f08006f;
    public static final int idLowerF0 = 0x7f0801be;
    public static final int idLowerF1 = 0x7f0802a0;
    public static final int idLowerG = 0x7f080070;
    public static final int idLowerG0 = 0x7f0801c0;
    public static final int idLowerG1 = 0x7f0802a4;
    /**
     * Steps between neighbours vary: idLowerG is 0x7f080070 but idLowerH jumps to 0x7f0800bd, so
     * no value can be computed from its letter; each must be read by name.
     */
    public static final int idLowerH = 0x7f0800bd;
    public static final int idLowerH0 = 0x7f0801c5;
    public static final int idLowerH1 = 0x7f0802a5;
    public static final int idLowerI = 0x7f0800be;
    public static final int idLowerI0 = 0x7f0801c7;
    public static final int idLowerI1 = 0x7f0802ab;
    public static final int idLowerJ = 0x7f0800bf;
    public static final int idLowerJ0 = 0x7f0801c8;
    public static final int idLowerJ1 = 0x7f0802ae;
    public static final int idLowerK = 0x7f0800c0;
    public static final int idLowerK0 = 0x7f0801c9;
    public static final int idLowerK1 = 0x7f0802af;
    public static final int idLowerL = 0x7f0800d9;
    public static final int idLowerL0 = 0x7f0801ca;
    public static final int idLowerL1 = 0x7f0802b0;
    public static final int idLowerM = 0x7f0800dc;
    public static final int idLowerM0 = 0x7f0801cb;
    public static final int idLowerM1 = 0x7f0802b1;
    public static final int idLowerN = 0x7f0800dd;
    public static final int idLowerN0 = 0x7f0801cc;
    public static final int idLowerN1 = 0x7f0802b2;
    public static final int idLowerO = 0x7f0800de;
    public static final int idLowerO0 = 0x7f0801cd;
    public static final int idLowerO1 = 0x7f0802b3;
    public static final int idLowerP = 0x7f0800df;
    public static final int idLowerP0 = 0x7f0801ce;
    public static final int idLowerP1 = 0x7f0802b4;
    public static final int idLowerQ = 0x7f0800e0;
    public static final int idLowerQ0 = 0x7f0801cf;
    public static final int idLowerQ1 = 0x7f0802b6;
    public static final int idLowerR = 0x7f0800f9;
    public static final int idLowerR0 = 0x7f0801d0;
    public static final int idLowerR1 = 0x7f0802b7;
    public static final int idLowerS = 0x7f0800fa;
    public static final int idLowerS0 = 0x7f0801d1;
    public static final int idLowerS1 = 0x7f0802b8;
    public static final int idLowerT = 0x7f0800fb;
    public static final int idLowerT0 = 0x7f0801d2;
    public static final int idLowerT1 = 0x7f0802bc;
    public static final int idLowerU = 0x7f0800fc;
    public static final int idLowerU0 = 0x7f0801d3;
    public static final int idLowerU1 = 0x7f0802bd;
    public static final int idLowerV = 0x7f0800fd;
    public static final int idLowerV0 = 0x7f0801d4;
    public static final int idLowerV1 = 0x7f0802bf;
    public static final int idLowerW = 0x7f0800fe;
    public static final int idLowerW0 = 0x7f0801d5;
    public static final int idLowerW1 = 0x7f0802c0;
    public static final int idLowerX = 0x7f0800ff;
    /**
     * The 0 group jumps here too: idLowerW0 is 0x7f0801d5 and idLowerX0 is 0x7f080218.
     */
    public static final int idLowerX0 = 0x7f080218;
    public static final int idLowerX1 = 0x7f0802c3;
    public static final int idLowerY = 0x7f080100;
    public static final int idLowerY0 = 0x7f080219;
    public static final int idLowerY1 = 0x7f0802c4;
    public static final int idLowerZ = 0x7f080101;
    public static final int idLowerZ0 = 0x7f080264;
    public static final int idLowerZ1 = 0x7f0802d3;
    /**
     * Upper-case plain names continue the lower-case run: idLowerZ is 0x7f080101 and idUpperA is
     * 0x7f080103, skipping 0x7f080102.
     */
    public static final int idUpperA = 0x7f080103;
    public static final int idUpperA0 = 0x7f080267;
    public static final int idUpperA1 = 0x7f0802d4;
    public static final int idUpperB = 0x7f080105;
    public static final int idUpperB0 = 0x7f08026d;
    public static final int idUpperB1 = 0x7f0802d6;
    public static final int idUpperC = 0x7f080107;
    public static final int idUpperC0 = 0x7f08026e;
    /**
     * idUpperC1, at 0x7f0802d8, is the largest value declared here.
     */
    public static final int idUpperC1 = 0x7f0802d8;
    public static final int idUpperD = 0x7f080108;
    public static final int idUpperD0 = 0x7f08026f;
    /**
     * From D onward, each upper-case letter has only a plain and a 0 form, so names such as
     * idUpperD1 do not exist.
     */
    public static final int idUpperE = 0x7f080109;
    public static final int idUpperE0 = 0x7f080270;
    public static final int idUpperF = 0x7f08010a;
    public static final int idUpperF0 = 0x7f080271;
    public static final int idUpperG = 0x7f08010b;
    public static final int idUpperG0 = 0x7f080272;
    public static final int idUpperH = 0x7f08010c;
    public static final int idUpperH0 = 0x7f080273;
    public static final int idUpperI = 0x7f08010d;
    public static final int idUpperI0 = 0x7f080276;
    public static final int idUpperJ = 0x7f08010e;
    public static final int idUpperJ0 = 0x7f080277;
    public static final int idUpperK = 0x7f08010f;
    public static final int idUpperK0 = 0x7f080278;
    public static final int idUpperL = 0x7f080110;
    public static final int idUpperL0 = 0x7f080279;
    public static final int idUpperM = 0x7f080111;
    public static final int idUpperM0 = 0x7f08027a;
    public static final int idUpperN = 0x7f080112;
    public static final int idUpperN0 = 0x7f08027b;
    public static final int idUpperO = 0x7f080113;
    public static final int idUpperO0 = 0x7f08027c;
    public static final int idUpperP = 0x7f080114;
    public static final int idUpperP0 = 0x7f08027d;
    public static final int idUpperQ = 0x7f080115;
    public static final int idUpperQ0 = 0x7f080284;
    public static final int idUpperR = 0x7f080116;
    public static final int idUpperR0 = 0x7f080285;
    public static final int idUpperS = 0x7f080117;
    public static final int idUpperS0 = 0x7f080287;
    public static final int idUpperT = 0x7f080118;
    public static final int idUpperT0 = 0x7f080288;
    public static final int idUpperU = 0x7f080135;
    public static final int idUpperU0 = 0x7f08028d;
    public static final int idUpperV = 0x7f080136;
    public static final int idUpperV0 = 0x7f08028e;
    public static final int idUpperW = 0x7f08013b;
    public static final int idUpperW0 = 0x7f08028f;
    public static final int idUpperX = 0x7f08013c;
    public static final int idUpperX0 = 0x7f080293;
    public static final int idUpperY = 0x7f08019c;
    public static final int idUpperY0 = 0x7f080294;
    public static final int idUpperZ = 0x7f0801a5;
    public static final int idUpperZ0 = 0x7f080296;
}
