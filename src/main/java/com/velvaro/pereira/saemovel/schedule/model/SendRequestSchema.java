/*
 * Collects the values for one upload in private String fields, filled one at a time through
 * setters and turned into json by toString. Gson takes each key from the field's SerializedName,
 * so Java field names never reach the output. getA is the only getter, so the json string is the
 * one full view of the object. Apart from a leading block of single keys, the keys form two
 * parallel families prefixed ab and ib, each with twins ending in s and with numbered 2 and 3
 * copies.
 */
package com.velvaro.pereira.saemovel.schedule.model;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Body of aula/enviar. toString gives the json saved as AULA_<id>.json; nulls are written so every
 * key Utils.readJson reads is present.
 */
public class SendRequestSchema implements Serializable {

    /**
     * Static, so Gson skips it. It only pins the Java serialization version, so the Serializable
     * form does not depend on a value computed from the class shape.
     */
    private static final long serialVersionUID = 3907461825503918247L;
    /**
     * Every field is a String, so any number must be formatted by the caller, and it is written as
     * a quoted json string.
     */
    @Expose
    @SerializedName("a")
    private String a;
    /**
     * The keys from s through cos have no numbered 2 or 3 copies, unlike the ab and ib families
     * further down.
     */
    @Expose
    @SerializedName("s")
    private String s;
    @Expose
    @SerializedName("t")
    private String t;
    @Expose
    @SerializedName("d")
    private String d;
    @Expose
    @SerializedName("di")
    private String di;
    @Expose
    @SerializedName("i")
    private String i;
    @Expose
    @SerializedName("f")
    private String f;
    @Expose
    @SerializedName("hi")
    private String hi;
    @Expose
    @SerializedName("hf")
    private String hf;
    @Expose
    @SerializedName("fs")
    private String fs;
    @Expose
    @SerializedName("ps")
    private String ps;
    @Expose
    @SerializedName("obs")
    private String obs;
    @Expose
    @SerializedName("pls")
    private String pls;
    @Expose
    @SerializedName("cos")
    private String cos;
    /**
     * Unnumbered ab family: each base key abd, abla, ablo, abph and abpv is followed directly by
     * its twin ending in s. The bare ab, abt, abs and abts come after the ib block.
     */
    @Expose
    @SerializedName("abd")
    private String abd;
    @Expose
    @SerializedName("abds")
    private String abds;
    @Expose
    @SerializedName("abla")
    private String abla;
    @Expose
    @SerializedName("ablas")
    private String ablas;
    @Expose
    @SerializedName("ablo")
    private String ablo;
    @Expose
    @SerializedName("ablos")
    private String ablos;
    @Expose
    @SerializedName("abph")
    private String abph;
    @Expose
    @SerializedName("abphs")
    private String abphs;
    @Expose
    @SerializedName("abpv")
    private String abpv;
    @Expose
    @SerializedName("abpvs")
    private String abpvs;
    /**
     * The ib family mirrors the ab layout key for key, with ib in place of ab, including the same
     * interleaving of base keys and s twins.
     */
    @Expose
    @SerializedName("ibd")
    private String ibd;
    @Expose
    @SerializedName("ibds")
    private String ibds;
    @Expose
    @SerializedName("ibla")
    private String ibla;
    @Expose
    @SerializedName("iblas")
    private String iblas;
    @Expose
    @SerializedName("iblo")
    private String iblo;
    @Expose
    @SerializedName("iblos")
    private String iblos;
    @Expose
    @SerializedName("ibph")
    private String ibph;
    @Expose
    @SerializedName("ibphs")
    private String ibphs;
    @Expose
    @SerializedName("ibpv")
    private String ibpv;
    @Expose
    @SerializedName("ibpvs")
    private String ibpvs;
    /**
     * ib, ibt, ibs and ibts exist only unnumbered. The 2 and 3 copies carry ib2, ib3 and their s
     * twins, but nothing corresponding to t or ts.
     */
    @Expose
    @SerializedName("ib")
    private String ib;
    @Expose
    @SerializedName("ibt")
    private String ibt;
    @Expose
    @SerializedName("ibs")
    private String ibs;
    @Expose
    @SerializedName("ibts")
    private String ibts;
    /**
     * The same four keys for the ab family, which likewise have no numbered t or ts counterparts.
     */
    @Expose
    @SerializedName("ab")
    private String ab;
    @Expose
    @SerializedName("abt")
    private String abt;
    @Expose
    @SerializedName("abs")
    private String abs;
    @Expose
    @SerializedName("abts")
    private String abts;
    /**
     * Copy 2 of the ib base keys d, la, lo, ph, pv and the bare key, followed by copy 3. Their s
     * twins are grouped separately further down instead of interleaved as in the unnumbered set.
     */
    @Expose
    @SerializedName("ibd2")
    private String ibd2;
    @Expose
    @SerializedName("ibla2")
    private String ibla2;
    @Expose
    @SerializedName("iblo2")
    private String iblo2;
    @Expose
    @SerializedName("ibph2")
    private String ibph2;
    @Expose
    @SerializedName("ibpv2")
    private String ibpv2;
    @Expose
    @SerializedName("ib2")
    private String ib2;
    @Expose
    @SerializedName("ibd3")
    private String ibd3;
    @Expose
    @SerializedName("ibla3")
    private String ibla3;
    @Expose
    @SerializedName("iblo3")
    private String iblo3;
    @Expose
    @SerializedName("ibph3")
    private String ibph3;
    @Expose
    @SerializedName("ibpv3")
    private String ibpv3;
    @Expose
    @SerializedName("ib3")
    private String ib3;
    /**
     * The s twins of copy 2 and then copy 3, in the same key order as the base copies above.
     */
    @Expose
    @SerializedName("ibds2")
    private String ibds2;
    @Expose
    @SerializedName("iblas2")
    private String iblas2;
    @Expose
    @SerializedName("iblos2")
    private String iblos2;
    @Expose
    @SerializedName("ibphs2")
    private String ibphs2;
    @Expose
    @SerializedName("ibpvs2")
    private String ibpvs2;
    @Expose
    @SerializedName("ibs2")
    private String ibs2;
    @Expose
    @SerializedName("ibds3")
    private String ibds3;
    @Expose
    @SerializedName("iblas3")
    private String iblas3;
    @Expose
    @SerializedName("iblos3")
    private String iblos3;
    @Expose
    @SerializedName("ibphs3")
    private String ibphs3;
    @Expose
    @SerializedName("ibpvs3")
    private String ibpvs3;
    @Expose
    @SerializedName("ibs3")
    private String ibs3;
    /**
     * The ab numbered copies repeat the ib layout: base keys for 2 and then 3, followed by their s
     * twins for 2 and then 3.
     */
    @Expose
    @SerializedName("abd2")
    private String abd2;
    @Expose
    @SerializedName("abla2")
    private String abla2;
    @Expose
    @SerializedName("ablo2")
    private String ablo2;
    @Expose
    @SerializedName("abph2")
    private String abph2;
    @Expose
    @SerializedName("abpv2")
    private String abpv2;
    @Expose
    @SerializedName("ab2")
    private String ab2;
    @Expose
    @SerializedName("abd3")
    private String abd3;
    @Expose
    @SerializedName("abla3")
    private String abla3;
    @Expose
    @SerializedName("ablo3")
    private String ablo3;
    @Expose
    @SerializedName("abph3")
    private String abph3;
    @Expose
    @SerializedName("abpv3")
    private String abpv3;
    @Expose
    @SerializedName("ab3")
    private String ab3;
    @Expose
    @SerializedName("abds2")
    private String abds2;
    @Expose
    @SerializedName("ablas2")
    private String ablas2;
    @Expose
    @SerializedName("ablos2")
    private String ablos2;
    @Expose
    @SerializedName("abphs2")
    private String abphs2;
    @Expose
    @SerializedName("abpvs2")
    private String abpvs2;
    @Expose
    @SerializedName("abs2")
    private String abs2;
    @Expose
    @SerializedName("abds3")
    private String abds3;
    @Expose
    @SerializedName("ablas3")
    private String ablas3;
    @Expose
    @SerializedName("ablos3")
    private String ablos3;
    @Expose
    @SerializedName("abphs3")
    private String abphs3;
    @Expose
    @SerializedName("abpvs3")
    private String abpvs3;
    /**
     * Last field. A field added after it is written by toString only if it is also marked Expose,
     * because unmarked fields are excluded.
     */
    @Expose
    @SerializedName("abs3")
    private String abs3;

    /**
     * The only getter, so a is the one value a caller can read without parsing toString.
     */
    public String getA() {
        return a;
    }

    /**
     * Every setter stores its argument as given, with no trimming or validation. Passing null sets
     * the key back to json null rather than removing it.
     */
    public void setA(String a) {
        this.a = a;
    }

    public void setS(String s) {
        this.s = s;
    }

    public void setT(String t) {
        this.t = t;
    }

    public void setD(String d) {
        this.d = d;
    }

    public void setDi(String di) {
        this.di = di;
    }

    public void setI(String i) {
        this.i = i;
    }

    public void setF(String f) {
        this.f = f;
    }

    public void setHi(String hi) {
        this.hi = hi;
    }

    public void setHf(String hf) {
        this.hf = hf;
    }

    public void setFs(String fs) {
        this.fs = fs;
    }

    public void setPs(String ps) {
        this.ps = ps;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }

    public void setPls(String pls) {
        this.pls = pls;
    }

    public void setCos(String cos) {
        this.cos = cos;
    }

    /**
     * From here the setters follow field order. Each writes exactly one key, so a base key and its
     * s twin always need two separate calls.
     */
    public void setAbd(String abd) {
        this.abd = abd;
    }

    public void setAbds(String abds) {
        this.abds = abds;
    }

    public void setAbla(String abla) {
        this.abla = abla;
    }

    public void setAblas(String ablas) {
        this.ablas = ablas;
    }

    public void setAblo(String ablo) {
        this.ablo = ablo;
    }

    public void setAblos(String ablos) {
        this.ablos = ablos;
    }

    public void setAbph(String abph) {
        this.abph = abph;
    }

    public void setAbphs(String abphs) {
        this.abphs = abphs;
    }

    public void setAbpv(String abpv) {
        this.abpv = abpv;
    }

    public void setAbpvs(String abpvs) {
        this.abpvs = abpvs;
    }

    public void setIbd(String ibd) {
        this.ibd = ibd;
    }

    public void setIbds(String ibds) {
        this.ibds = ibds;
    }

    public void setIbla(String ibla) {
        this.ibla = ibla;
    }

    public void setIblas(String iblas) {
        this.iblas = iblas;
    }

    public void setIblo(String iblo) {
        this.iblo = iblo;
    }

    public void setIblos(String iblos) {
        this.iblos = iblos;
    }

    public void setIbph(String ibph) {
        this.ibph = ibph;
    }

    public void setIbphs(String ibphs) {
        this.ibphs = ibphs;
    }

    public void setIbpv(String ibpv) {
        this.ibpv = ibpv;
    }

    public void setIbpvs(String ibpvs) {
        this.ibpvs = ibpvs;
    }

    public void setIb(String ib) {
        this.ib = ib;
    }

    public void setIbt(String ibt) {
        this.ibt = ibt;
    }

    public void setIbs(String ibs) {
        this.ibs = ibs;
    }

    public void setIbts(String ibts) {
        this.ibts = ibts;
    }

    public void setAb(String ab) {
        this.ab = ab;
    }

    public void setAbt(String abt) {
        this.abt = abt;
    }

    public void setAbs(String abs) {
        this.abs = abs;
    }

    public void setAbts(String abts) {
        this.abts = abts;
    }

    /**
     * Setters for the numbered copies. Filling one copy takes six calls for the base keys and,
     * separately, six more for its s twins.
     */
    public void setIbd2(String ibd2) {
        this.ibd2 = ibd2;
    }

    public void setIbla2(String ibla2) {
        this.ibla2 = ibla2;
    }

    public void setIblo2(String iblo2) {
        this.iblo2 = iblo2;
    }

    public void setIbph2(String ibph2) {
        this.ibph2 = ibph2;
    }

    public void setIbpv2(String ibpv2) {
        this.ibpv2 = ibpv2;
    }

    public void setIb2(String ib2) {
        this.ib2 = ib2;
    }

    public void setIbd3(String ibd3) {
        this.ibd3 = ibd3;
    }

    public void setIbla3(String ibla3) {
        this.ibla3 = ibla3;
    }

    public void setIblo3(String iblo3) {
        this.iblo3 = iblo3;
    }

    public void setIbph3(String ibph3) {
        this.ibph3 = ibph3;
    }

    public void setIbpv3(String ibpv3) {
        this.ibpv3 = ibpv3;
    }

    public void setIb3(String ib3) {
        this.ib3 = ib3;
    }

    public void setIbds2(String ibds2) {
        this.ibds2 = ibds2;
    }

    public void setIblas2(String iblas2) {
        this.iblas2 = iblas2;
    }

    public void setIblos2(String iblos2) {
        this.iblos2 = iblos2;
    }

    public void setIbphs2(String ibphs2) {
        this.ibphs2 = ibphs2;
    }

    public void setIbpvs2(String ibpvs2) {
        this.ibpvs2 = ibpvs2;
    }

    public void setIbs2(String ibs2) {
        this.ibs2 = ibs2;
    }

    public void setIbds3(String ibds3) {
        this.ibds3 = ibds3;
    }

    public void setIblas3(String iblas3) {
        this.iblas3 = iblas3;
    }

    public void setIblos3(String iblos3) {
        this.iblos3 = iblos3;
    }

    public void setIbphs3(String ibphs3) {
        this.ibphs3 = ibphs3;
    }

    public void setIbpvs3(String ibpvs3) {
        this.ibpvs3 = ibpvs3;
    }

    public void setIbs3(String ibs3) {
        this.ibs3 = ibs3;
    }

    public void setAbd2(String abd2) {
        this.abd2 = abd2;
    }

    public void setAbla2(String abla2) {
        this.abla2 = abla2;
    }

    public void setAblo2(String ablo2) {
        this.ablo2 = ablo2;
    }

    public void setAbph2(String abph2) {
        this.abph2 = abph2;
    }

    public void setAbpv2(String abpv2) {
        this.abpv2 = abpv2;
    }

    public void setAb2(String ab2) {
        this.ab2 = ab2;
    }

    public void setAbd3(String abd3) {
        this.abd3 = abd3;
    }

    public void setAbla3(String abla3) {
        this.abla3 = abla3;
    }

    public void setAblo3(String ablo3) {
        this.ablo3 = ablo3;
    }

    public void setAbph3(String abph3) {
        this.abph3 = abph3;
    }

    public void setAbpv3(String abpv3) {
        this.abpv3 = abpv3;
    }

    public void setAb3(String ab3) {
        this.ab3 = ab3;
    }

    public void setAbds2(String abds2) {
        this.abds2 = abds2;
    }

    public void setAblas2(String ablas2) {
        this.ablas2 = ablas2;
    }

    public void setAblos2(String ablos2) {
        this.ablos2 = ablos2;
    }

    public void setAbphs2(String abphs2) {
        this.abphs2 = abphs2;
    }

    public void setAbpvs2(String abpvs2) {
        this.abpvs2 = abpvs2;
    }

    public void setAbs2(String abs2) {
        this.abs2 = abs2;
    }

    public void setAbds3(String abds3) {
        this.abds3 = abds3;
    }

    public void setAblas3(String ablas3) {
        this.ablas3 = ablas3;
    }

    public void setAblos3(String ablos3) {
        this.ablos3 = ablos3;
    }

    public void setAbphs3(String abphs3) {
        this.abphs3 = abphs3;
    }

    public void setAbpvs3(String abpvs3) {
        this.abpvs3 = abpvs3;
    }

    public void setAbs3(String abs3) {
        this.abs3 = abs3;
    }

    /**
     * Builds a new Gson on each call, so nothing is cached between calls.
     * excludeFieldsWithoutExposeAnnotation writes only Expose fields, and serializeNulls keeps the
     * unset ones. For example, after new SendRequestSchema() and setA("7") alone, the output holds
     * "a":"7" and every other key with the value null. Because toString is overridden, string
     * concatenation and logging of this object also produce the full json.
     */
    @Override
    public String toString() {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().serializeNulls().create().toJson(this);
    }
}
