/*
 * Holds one serializable record of a single aula for an aluno and an instrutor: the ids, a vehicle
 * plate, matching _start and _end groups of biometria and picture strings with their hora strings,
 * location and precision values for each picture, start and end km readings, date and time values,
 * and free-text status and notes. The class only stores values and performs no logic. A record is
 * built either all at once through the all-fields constructor, or empty through the no-arg
 * constructor and then filled one field at a time through the setters. No value, null or order of
 * calls is checked, so any rule about which fields must be set, or in which order, belongs to the
 * callers.
 */
package com.velvaro.pereira.saemovel.base.databasemodels;

import java.io.Serializable;
import java.util.Date;

//Marca ponto, inicia ou finaliza uma aula
public class Points implements Serializable {
    /**
     * The serialVersionUID is fixed, so streams written before fields are added or removed still
     * deserialize as long as this number stays the same; changing it makes earlier serialized
     * instances fail with InvalidClassException. During deserialization the field initializers
     * below do not run, so a field missing from an older stream comes back null, not 0.0.
     */
    private static final long serialVersionUID = -8727386644785182408L;
        /**
         * Every instance field has no access modifier, so code in the same package can read and
         * write them directly without the accessors. id is a Long while the other three ids are
         * Integer, so only id can hold a value above 2147483647.
         */
        Long id;
        /**
         * All three ids are boxed and start as null. Nothing here requires them to be set, or to
         * refer to each other, before the record is used.
         */
        Integer id_aula, id_aluno, id_instrutor;
        /**
         * placa_veiculo is stored exactly as given, with no format, length or case check.
         */
        String placa_veiculo;

        // Biometria inicial
        String biometria_inst_one_start, hora_bio_inst_one_start;
        /**
         * Each biometria string sits beside its own hora_bio string. The two members of a pair are
         * set independently, so one can be filled while the other stays null.
         */
        String biometria_inst_two_start, hora_bio_inst_two_start;
        String biometria_inst_three_start, hora_bio_inst_three_start;
        String biometria_aluno_one_start, hora_bio_aluno_one_start;
        String biometria_aluno_two_start, hora_bio_aluno_two_start;
        String biometria_aluno_three_start, hora_bio_aluno_three_start;

        // picture inicial
        String picture_inst_start, hora_pic_inst_start;
        /**
         * The picture and hora_pic values are plain Strings. How an image is held and how its time
         * is written is left entirely to whoever sets them.
         */
        String picture_aluno_start, hora_pic_aluno_start;

        //Biometria final
        String biometria_inst_one_end, hora_bio_inst_one_end;
        /**
         * The _end biometria group mirrors the _start group field for field, three inst entries
         * and three aluno entries. A change to one group normally needs the same change to the
         * other group, to the constructor and to the accessors.
         */
        String biometria_inst_two_end, hora_bio_inst_two_end;
        String biometria_inst_three_end, hora_bio_inst_three_end;
        String biometria_aluno_one_end, hora_bio_aluno_one_end;
        String biometria_aluno_two_end, hora_bio_aluno_two_end;
        String biometria_aluno_three_end, hora_bio_aluno_three_end;

        // picture final
        String picture_inst_end, hora_pic_inst_end;
        /**
         * These are the last String pair fields. Their _start twins are declared above in the same
         * inst-then-aluno order.
         */
        String picture_aluno_end, hora_pic_aluno_end;

        /**
         * Each picture has four location values: latitude, longitude and two precisions. They hold
         * 0.0 only after the no-arg constructor, because the all-fields constructor overwrites
         * them with whatever it receives, null included. A stored 0.0 cannot be told apart from a
         * real reading at latitude or longitude zero.
         */
        Double latitude_pic_inst_start = 0.0,
                longitude_pic_inst_start = 0.0;
        /**
         * The cast (float)0.0 narrows the double literal 0.0 to the float 0.0f, which then
         * autoboxes to Float. The result is the same as writing 0.0f.
         */
        Float horizontalPrecision_pic_inst_start = (float)0.0,
                verticalPrecision_pic_inst_start = (float)0.0;

        /**
         * Same four-value layout as the inst start block, here for the aluno start picture.
         */
        Double latitude_pic_aluno_start = 0.0,
                longitude_pic_aluno_start = 0.0;
        Float horizontalPrecision_pic_aluno_start = (float)0.0,
                verticalPrecision_pic_aluno_start = (float)0.0;

        /**
         * Same layout for the inst end picture; its _start counterpart is the block at the top of
         * this group.
         */
        Double latitude_pic_inst_end = 0.0,
                longitude_pic_inst_end = 0.0;
        Float horizontalPrecision_pic_inst_end = (float)0.0,
                verticalPrecision_pic_inst_end = (float)0.0;

        /**
         * Same layout for the aluno end picture, which completes the sixteen location and
         * precision fields.
         */
        Double latitude_pic_aluno_end = 0.0,
                longitude_pic_aluno_end = 0.0;
        Float horizontalPrecision_pic_aluno_end = (float)0.0,
                verticalPrecision_pic_aluno_end = (float)0.0;

        /**
         * km_ini and km_end are independent Integers. No relation between them is enforced, so a
         * km_end of 1230 after a km_ini of 1250 is stored as is.
         */
        Integer km_ini, km_end;
        /**
         * data, hora_ini and hora_fim are java.util.Date values, each holding a full instant in
         * milliseconds. hora_ini and hora_fim therefore carry a calendar day too, unlike the
         * hora_* Strings above.
         */
        Date data; //Data de regitro
        Date hora_ini; //hora que se marca o ponto, ou entrada
        Date hora_fim; //hora que a aula é finalizada, ou saida
        /**
         * status is free text and the class defines no set of allowed values. Any check on it must
         * match the exact string stored, case included.
         */
        String status; //Se a aula está atualmente em andamento
        String plano_aula;//plano de aula
        String comportamento;//comportamento do aluno
        /**
         * Like plano_aula and comportamento, obs_final has no length limit or content check here.
         */
        String obs_final;

    /**
     * Takes one argument per instance field, 62 in all, in the same order as the declarations, and
     * assigns each one unchanged. Many neighbouring parameters share a type, such as long runs of
     * String, Double and Float, so two swapped arguments still compile and land in the wrong
     * fields. Adding a field means adding a parameter at the matching position and updating every
     * caller. Null arguments are stored as null and replace the 0.0 defaults.
     */
    public Points(Long id, Integer id_aula, Integer id_aluno, Integer id_instrutor, String placa_veiculo, String biometria_inst_one_start, String hora_bio_inst_one_start, String biometria_inst_two_start, String hora_bio_inst_two_start, String biometria_inst_three_start, String hora_bio_inst_three_start, String biometria_aluno_one_start, String hora_bio_aluno_one_start, String biometria_aluno_two_start, String hora_bio_aluno_two_start, String biometria_aluno_three_start, String hora_bio_aluno_three_start, String picture_inst_start, String hora_pic_inst_start, String picture_aluno_start, String hora_pic_aluno_start, String biometria_inst_one_end, String hora_bio_inst_one_end, String biometria_inst_two_end, String hora_bio_inst_two_end, String biometria_inst_three_end, String hora_bio_inst_three_end, String biometria_aluno_one_end, String hora_bio_aluno_one_end, String biometria_aluno_two_end, String hora_bio_aluno_two_end, String biometria_aluno_three_end, String hora_bio_aluno_three_end, String picture_inst_end, String hora_pic_inst_end, String picture_aluno_end, String hora_pic_aluno_end, Double latitude_pic_inst_start, Double longitude_pic_inst_start, Float horizontalPrecision_pic_inst_start, Float verticalPrecision_pic_inst_start, Double latitude_pic_aluno_start, Double longitude_pic_aluno_start, Float horizontalPrecision_pic_aluno_start, Float verticalPrecision_pic_aluno_start, Double latitude_pic_inst_end, Double longitude_pic_inst_end, Float horizontalPrecision_pic_inst_end, Float verticalPrecision_pic_inst_end, Double latitude_pic_aluno_end, Double longitude_pic_aluno_end, Float horizontalPrecision_pic_aluno_end, Float verticalPrecision_pic_aluno_end, Integer km_ini, Integer km_end, Date data, Date hora_ini, Date hora_fim, String status, String plano_aula, String comportamento, String obs_final) {
        this.id = id;
        this.id_aula = id_aula;
        this.id_aluno = id_aluno;
        this.id_instrutor = id_instrutor;
        this.placa_veiculo = placa_veiculo;
        this.biometria_inst_one_start = biometria_inst_one_start;
        this.hora_bio_inst_one_start = hora_bio_inst_one_start;
        this.biometria_inst_two_start = biometria_inst_two_start;
        this.hora_bio_inst_two_start = hora_bio_inst_two_start;
        this.biometria_inst_three_start = biometria_inst_three_start;
        this.hora_bio_inst_three_start = hora_bio_inst_three_start;
        this.biometria_aluno_one_start = biometria_aluno_one_start;
        this.hora_bio_aluno_one_start = hora_bio_aluno_one_start;
        this.biometria_aluno_two_start = biometria_aluno_two_start;
        this.hora_bio_aluno_two_start = hora_bio_aluno_two_start;
        this.biometria_aluno_three_start = biometria_aluno_three_start;
        this.hora_bio_aluno_three_start = hora_bio_aluno_three_start;
        this.picture_inst_start = picture_inst_start;
        this.hora_pic_inst_start = hora_pic_inst_start;
        this.picture_aluno_start = picture_aluno_start;
        this.hora_pic_aluno_start = hora_pic_aluno_start;
        this.biometria_inst_one_end = biometria_inst_one_end;
        this.hora_bio_inst_one_end = hora_bio_inst_one_end;
        this.biometria_inst_two_end = biometria_inst_two_end;
        this.hora_bio_inst_two_end = hora_bio_inst_two_end;
        this.biometria_inst_three_end = biometria_inst_three_end;
        this.hora_bio_inst_three_end = hora_bio_inst_three_end;
        this.biometria_aluno_one_end = biometria_aluno_one_end;
        this.hora_bio_aluno_one_end = hora_bio_aluno_one_end;
        this.biometria_aluno_two_end = biometria_aluno_two_end;
        this.hora_bio_aluno_two_end = hora_bio_aluno_two_end;
        this.biometria_aluno_three_end = biometria_aluno_three_end;
        this.hora_bio_aluno_three_end = hora_bio_aluno_three_end;
        this.picture_inst_end = picture_inst_end;
        this.hora_pic_inst_end = hora_pic_inst_end;
        this.picture_aluno_end = picture_aluno_end;
        this.hora_pic_aluno_end = hora_pic_aluno_end;
        this.latitude_pic_inst_start = latitude_pic_inst_start;
        this.longitude_pic_inst_start = longitude_pic_inst_start;
        this.horizontalPrecision_pic_inst_start = horizontalPrecision_pic_inst_start;
        this.verticalPrecision_pic_inst_start = verticalPrecision_pic_inst_start;
        this.latitude_pic_aluno_start = latitude_pic_aluno_start;
        this.longitude_pic_aluno_start = longitude_pic_aluno_start;
        this.horizontalPrecision_pic_aluno_start = horizontalPrecision_pic_aluno_start;
        this.verticalPrecision_pic_aluno_start = verticalPrecision_pic_aluno_start;
        this.latitude_pic_inst_end = latitude_pic_inst_end;
        this.longitude_pic_inst_end = longitude_pic_inst_end;
        this.horizontalPrecision_pic_inst_end = horizontalPrecision_pic_inst_end;
        this.verticalPrecision_pic_inst_end = verticalPrecision_pic_inst_end;
        this.latitude_pic_aluno_end = latitude_pic_aluno_end;
        this.longitude_pic_aluno_end = longitude_pic_aluno_end;
        this.horizontalPrecision_pic_aluno_end = horizontalPrecision_pic_aluno_end;
        this.verticalPrecision_pic_aluno_end = verticalPrecision_pic_aluno_end;
        this.km_ini = km_ini;
        this.km_end = km_end;
        this.data = data;
        this.hora_ini = hora_ini;
        this.hora_fim = hora_fim;
        this.status = status;
        this.plano_aula = plano_aula;
        this.comportamento = comportamento;
        this.obs_final = obs_final;
    }

    /**
     * Leaves the ids, strings, km values and dates null and the sixteen location and precision
     * fields at 0.0, ready to be filled through the setters.
     */
    public Points() {
    }

    /**
     * Returns the boxed Long, which is null until set. Unboxing it in that case, as in long x =
     * p.getId(), throws NullPointerException.
     */
    public Long getId() {
        return id;
    }

    /**
     * Accepts any value, null included. Nothing ties id to id_aula or to any other id.
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Like the other Integer getters, this returns null if the field was never set, so callers
     * must check before unboxing to int.
     */
    public Integer getId_aula() {
        return id_aula;
    }

    public void setId_aula(Integer id_aula) {
        this.id_aula = id_aula;
    }

    public Integer getId_aluno() {
        return id_aluno;
    }

    public void setId_aluno(Integer id_aluno) {
        this.id_aluno = id_aluno;
    }

    public Integer getId_instrutor() {
        return id_instrutor;
    }

    public void setId_instrutor(Integer id_instrutor) {
        this.id_instrutor = id_instrutor;
    }

    /**
     * Returns the plate exactly as it was set. Two records with the same plate written in
     * different case compare unequal as Strings.
     */
    public String getPlaca_veiculo() {
        return placa_veiculo;
    }

    public void setPlaca_veiculo(String placa_veiculo) {
        this.placa_veiculo = placa_veiculo;
    }

    /**
     * Each biometria getter returns the stored String as is, with no trimming, decoding or null
     * replacement.
     */
    public String getBiometria_inst_one_start() {
        return biometria_inst_one_start;
    }

    public void setBiometria_inst_one_start(String biometria_inst_one_start) {
        this.biometria_inst_one_start = biometria_inst_one_start;
    }

    /**
     * Each hora_bio getter returns the time as the String it was set with. Comparing two of them
     * therefore orders text, not instants: "9:05" sorts after "10:00" because '9' is greater than
     * '1'.
     */
    public String getHora_bio_inst_one_start() {
        return hora_bio_inst_one_start;
    }

    public void setHora_bio_inst_one_start(String hora_bio_inst_one_start) {
        this.hora_bio_inst_one_start = hora_bio_inst_one_start;
    }

    public String getBiometria_inst_two_start() {
        return biometria_inst_two_start;
    }

    public void setBiometria_inst_two_start(String biometria_inst_two_start) {
        this.biometria_inst_two_start = biometria_inst_two_start;
    }

    public String getHora_bio_inst_two_start() {
        return hora_bio_inst_two_start;
    }

    public void setHora_bio_inst_two_start(String hora_bio_inst_two_start) {
        this.hora_bio_inst_two_start = hora_bio_inst_two_start;
    }

    public String getBiometria_inst_three_start() {
        return biometria_inst_three_start;
    }

    public void setBiometria_inst_three_start(String biometria_inst_three_start) {
        this.biometria_inst_three_start = biometria_inst_three_start;
    }

    public String getHora_bio_inst_three_start() {
        return hora_bio_inst_three_start;
    }

    public void setHora_bio_inst_three_start(String hora_bio_inst_three_start) {
        this.hora_bio_inst_three_start = hora_bio_inst_three_start;
    }

    public String getBiometria_aluno_one_start() {
        return biometria_aluno_one_start;
    }

    /**
     * Setters in this block overwrite their field unconditionally. Setting a biometria value does
     * not fill or clear its hora_bio partner.
     */
    public void setBiometria_aluno_one_start(String biometria_aluno_one_start) {
        this.biometria_aluno_one_start = biometria_aluno_one_start;
    }

    public String getHora_bio_aluno_one_start() {
        return hora_bio_aluno_one_start;
    }

    public void setHora_bio_aluno_one_start(String hora_bio_aluno_one_start) {
        this.hora_bio_aluno_one_start = hora_bio_aluno_one_start;
    }

    public String getBiometria_aluno_two_start() {
        return biometria_aluno_two_start;
    }

    public void setBiometria_aluno_two_start(String biometria_aluno_two_start) {
        this.biometria_aluno_two_start = biometria_aluno_two_start;
    }

    public String getHora_bio_aluno_two_start() {
        return hora_bio_aluno_two_start;
    }

    public void setHora_bio_aluno_two_start(String hora_bio_aluno_two_start) {
        this.hora_bio_aluno_two_start = hora_bio_aluno_two_start;
    }

    public String getBiometria_aluno_three_start() {
        return biometria_aluno_three_start;
    }

    public void setBiometria_aluno_three_start(String biometria_aluno_three_start) {
        this.biometria_aluno_three_start = biometria_aluno_three_start;
    }

    public String getHora_bio_aluno_three_start() {
        return hora_bio_aluno_three_start;
    }

    public void setHora_bio_aluno_three_start(String hora_bio_aluno_three_start) {
        this.hora_bio_aluno_three_start = hora_bio_aluno_three_start;
    }

    /**
     * The picture getters follow the same rule as the biometria getters: they return the stored
     * String reference and null when it is unset.
     */
    public String getPicture_inst_start() {
        return picture_inst_start;
    }

    public void setPicture_inst_start(String picture_inst_start) {
        this.picture_inst_start = picture_inst_start;
    }

    public String getHora_pic_inst_start() {
        return hora_pic_inst_start;
    }

    public void setHora_pic_inst_start(String hora_pic_inst_start) {
        this.hora_pic_inst_start = hora_pic_inst_start;
    }

    public String getPicture_aluno_start() {
        return picture_aluno_start;
    }

    public void setPicture_aluno_start(String picture_aluno_start) {
        this.picture_aluno_start = picture_aluno_start;
    }

    public String getHora_pic_aluno_start() {
        return hora_pic_aluno_start;
    }

    public void setHora_pic_aluno_start(String hora_pic_aluno_start) {
        this.hora_pic_aluno_start = hora_pic_aluno_start;
    }

    /**
     * The accessors from here through getHora_pic_aluno_end serve the _end fields and behave
     * exactly like their _start counterparts. Setting an _end value does not check that the
     * matching _start value exists.
     */
    public String getBiometria_inst_one_end() {
        return biometria_inst_one_end;
    }

    public void setBiometria_inst_one_end(String biometria_inst_one_end) {
        this.biometria_inst_one_end = biometria_inst_one_end;
    }

    public String getHora_bio_inst_one_end() {
        return hora_bio_inst_one_end;
    }

    public void setHora_bio_inst_one_end(String hora_bio_inst_one_end) {
        this.hora_bio_inst_one_end = hora_bio_inst_one_end;
    }

    public String getBiometria_inst_two_end() {
        return biometria_inst_two_end;
    }

    public void setBiometria_inst_two_end(String biometria_inst_two_end) {
        this.biometria_inst_two_end = biometria_inst_two_end;
    }

    public String getHora_bio_inst_two_end() {
        return hora_bio_inst_two_end;
    }

    public void setHora_bio_inst_two_end(String hora_bio_inst_two_end) {
        this.hora_bio_inst_two_end = hora_bio_inst_two_end;
    }

    public String getBiometria_inst_three_end() {
        return biometria_inst_three_end;
    }

    public void setBiometria_inst_three_end(String biometria_inst_three_end) {
        this.biometria_inst_three_end = biometria_inst_three_end;
    }

    public String getHora_bio_inst_three_end() {
        return hora_bio_inst_three_end;
    }

    public void setHora_bio_inst_three_end(String hora_bio_inst_three_end) {
        this.hora_bio_inst_three_end = hora_bio_inst_three_end;
    }

    public String getBiometria_aluno_one_end() {
        return biometria_aluno_one_end;
    }

    public void setBiometria_aluno_one_end(String biometria_aluno_one_end) {
        this.biometria_aluno_one_end = biometria_aluno_one_end;
    }

    public String getHora_bio_aluno_one_end() {
        return hora_bio_aluno_one_end;
    }

    public void setHora_bio_aluno_one_end(String hora_bio_aluno_one_end) {
        this.hora_bio_aluno_one_end = hora_bio_aluno_one_end;
    }

    public String getBiometria_aluno_two_end() {
        return biometria_aluno_two_end;
    }

    public void setBiometria_aluno_two_end(String biometria_aluno_two_end) {
        this.biometria_aluno_two_end = biometria_aluno_two_end;
    }

    public String getHora_bio_aluno_two_end() {
        return hora_bio_aluno_two_end;
    }

    public void setHora_bio_aluno_two_end(String hora_bio_aluno_two_end) {
        this.hora_bio_aluno_two_end = hora_bio_aluno_two_end;
    }

    public String getBiometria_aluno_three_end() {
        return biometria_aluno_three_end;
    }

    public void setBiometria_aluno_three_end(String biometria_aluno_three_end) {
        this.biometria_aluno_three_end = biometria_aluno_three_end;
    }

    public String getHora_bio_aluno_three_end() {
        return hora_bio_aluno_three_end;
    }

    public void setHora_bio_aluno_three_end(String hora_bio_aluno_three_end) {
        this.hora_bio_aluno_three_end = hora_bio_aluno_three_end;
    }

    /**
     * The end picture strings have their own location block, read through the _pic_inst_end and
     * _pic_aluno_end accessors further down.
     */
    public String getPicture_inst_end() {
        return picture_inst_end;
    }

    public void setPicture_inst_end(String picture_inst_end) {
        this.picture_inst_end = picture_inst_end;
    }

    public String getHora_pic_inst_end() {
        return hora_pic_inst_end;
    }

    public void setHora_pic_inst_end(String hora_pic_inst_end) {
        this.hora_pic_inst_end = hora_pic_inst_end;
    }

    public String getPicture_aluno_end() {
        return picture_aluno_end;
    }

    public void setPicture_aluno_end(String picture_aluno_end) {
        this.picture_aluno_end = picture_aluno_end;
    }

    public String getHora_pic_aluno_end() {
        return hora_pic_aluno_end;
    }

    public void setHora_pic_aluno_end(String hora_pic_aluno_end) {
        this.hora_pic_aluno_end = hora_pic_aluno_end;
    }

    /**
     * Location getters return the boxed value. It is 0.0 after the no-arg constructor, but it can
     * be null after the all-fields constructor or after a setter was given null.
     */
    public Double getLatitude_pic_inst_start() {
        return latitude_pic_inst_start;
    }

    /**
     * Stores the value without any range check, so a latitude of 123.4, outside the -90 to 90
     * range, is kept.
     */
    public void setLatitude_pic_inst_start(Double latitude_pic_inst_start) {
        this.latitude_pic_inst_start = latitude_pic_inst_start;
    }

    public Double getLongitude_pic_inst_start() {
        return longitude_pic_inst_start;
    }

    public void setLongitude_pic_inst_start(Double longitude_pic_inst_start) {
        this.longitude_pic_inst_start = longitude_pic_inst_start;
    }

    /**
     * Precision values are Float while the coordinates are Double. A double from a caller must be
     * narrowed first, for example with (float) 3.7, before it can be passed to the matching
     * setter.
     */
    public Float getHorizontalPrecision_pic_inst_start() {
        return horizontalPrecision_pic_inst_start;
    }

    public void setHorizontalPrecision_pic_inst_start(Float horizontalPrecision_pic_inst_start) {
        this.horizontalPrecision_pic_inst_start = horizontalPrecision_pic_inst_start;
    }

    public Float getVerticalPrecision_pic_inst_start() {
        return verticalPrecision_pic_inst_start;
    }

    public void setVerticalPrecision_pic_inst_start(Float verticalPrecision_pic_inst_start) {
        this.verticalPrecision_pic_inst_start = verticalPrecision_pic_inst_start;
    }

    public Double getLatitude_pic_aluno_start() {
        return latitude_pic_aluno_start;
    }

    public void setLatitude_pic_aluno_start(Double latitude_pic_aluno_start) {
        this.latitude_pic_aluno_start = latitude_pic_aluno_start;
    }

    public Double getLongitude_pic_aluno_start() {
        return longitude_pic_aluno_start;
    }

    public void setLongitude_pic_aluno_start(Double longitude_pic_aluno_start) {
        this.longitude_pic_aluno_start = longitude_pic_aluno_start;
    }

    public Float getHorizontalPrecision_pic_aluno_start() {
        return horizontalPrecision_pic_aluno_start;
    }

    public void setHorizontalPrecision_pic_aluno_start(Float horizontalPrecision_pic_aluno_start) {
        this.horizontalPrecision_pic_aluno_start = horizontalPrecision_pic_aluno_start;
    }

    public Float getVerticalPrecision_pic_aluno_start() {
        return verticalPrecision_pic_aluno_start;
    }

    public void setVerticalPrecision_pic_aluno_start(Float verticalPrecision_pic_aluno_start) {
        this.verticalPrecision_pic_aluno_start = verticalPrecision_pic_aluno_start;
    }

    /**
     * The inst end location accessors mirror the inst start ones, with the same null and 0.0
     * behaviour.
     */
    public Double getLatitude_pic_inst_end() {
        return latitude_pic_inst_end;
    }

    public void setLatitude_pic_inst_end(Double latitude_pic_inst_end) {
        this.latitude_pic_inst_end = latitude_pic_inst_end;
    }

    public Double getLongitude_pic_inst_end() {
        return longitude_pic_inst_end;
    }

    public void setLongitude_pic_inst_end(Double longitude_pic_inst_end) {
        this.longitude_pic_inst_end = longitude_pic_inst_end;
    }

    public Float getHorizontalPrecision_pic_inst_end() {
        return horizontalPrecision_pic_inst_end;
    }

    public void setHorizontalPrecision_pic_inst_end(Float horizontalPrecision_pic_inst_end) {
        this.horizontalPrecision_pic_inst_end = horizontalPrecision_pic_inst_end;
    }

    public Float getVerticalPrecision_pic_inst_end() {
        return verticalPrecision_pic_inst_end;
    }

    public void setVerticalPrecision_pic_inst_end(Float verticalPrecision_pic_inst_end) {
        this.verticalPrecision_pic_inst_end = verticalPrecision_pic_inst_end;
    }

    /**
     * The aluno end location accessors mirror the aluno start ones. Only the no-arg constructor
     * guarantees a non-null 0.0 here.
     */
    public Double getLatitude_pic_aluno_end() {
        return latitude_pic_aluno_end;
    }

    public void setLatitude_pic_aluno_end(Double latitude_pic_aluno_end) {
        this.latitude_pic_aluno_end = latitude_pic_aluno_end;
    }

    public Double getLongitude_pic_aluno_end() {
        return longitude_pic_aluno_end;
    }

    public void setLongitude_pic_aluno_end(Double longitude_pic_aluno_end) {
        this.longitude_pic_aluno_end = longitude_pic_aluno_end;
    }

    public Float getHorizontalPrecision_pic_aluno_end() {
        return horizontalPrecision_pic_aluno_end;
    }

    public void setHorizontalPrecision_pic_aluno_end(Float horizontalPrecision_pic_aluno_end) {
        this.horizontalPrecision_pic_aluno_end = horizontalPrecision_pic_aluno_end;
    }

    public Float getVerticalPrecision_pic_aluno_end() {
        return verticalPrecision_pic_aluno_end;
    }

    public void setVerticalPrecision_pic_aluno_end(Float verticalPrecision_pic_aluno_end) {
        this.verticalPrecision_pic_aluno_end = verticalPrecision_pic_aluno_end;
    }

    /**
     * Can return null. A caller computing km_end - km_ini, for example 1250 - 1230 = 20, must
     * check both values for null first, or unboxing throws NullPointerException.
     */
    public Integer getKm_ini() {
        return km_ini;
    }

    public void setKm_ini(Integer km_ini) {
        this.km_ini = km_ini;
    }

    public Integer getKm_end() {
        return km_end;
    }

    /**
     * Accepts negative numbers and values below km_ini without complaint.
     */
    public void setKm_end(Integer km_end) {
        this.km_end = km_end;
    }

    /**
     * Returns the stored Date reference itself, so changing it through setTime also changes what
     * this record holds.
     */
    public Date getData() {
        return data;
    }

    public void setData(Date data) {
        this.data = data;
    }

    public Date getHora_ini() {
        return hora_ini;
    }

    /**
     * Keeps the caller's Date object. No check ensures that hora_ini falls before hora_fim.
     */
    public void setHora_ini(Date hora_ini) {
        this.hora_ini = hora_ini;
    }

    public Date getHora_fim() {
        return hora_fim;
    }

    /**
     * Can be set before, after or without hora_ini, and passing null clears it.
     */
    public void setHora_fim(Date hora_fim) {
        this.hora_fim = hora_fim;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Accepts any string, including null or an empty one. No transition between status values is
     * enforced.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getPlano_aula() {
        return plano_aula;
    }

    /**
     * Stores plano_aula as given; an empty string and null are kept as distinct values.
     */
    public void setPlano_aula(String plano_aula) {
        this.plano_aula = plano_aula;
    }

    public String getComportamento() {
        return comportamento;
    }

    /**
     * comportamento is stored exactly as passed, with no list of accepted entries.
     */
    public void setComportamento(String comportamento) {
        this.comportamento = comportamento;
    }

    public String getObs_final() {
        return obs_final;
    }

    /**
     * The last accessor pair follows the same rule as all the others: the value is assigned
     * directly, with no validation and no effect on any other field.
     */
    public void setObs_final(String obs_final) {
        this.obs_final = obs_final;
    }

}
