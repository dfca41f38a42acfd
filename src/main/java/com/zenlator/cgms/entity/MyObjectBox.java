/*
 * Builds the schema of an ObjectBox store with 24 entity types and returns a builder that can open
 * a store with it. builder() asks getModel() for the model bytes, then registers each entity's
 * underscore info object on the same BoxStoreBuilder. getModel() passes one ModelBuilder through
 * 24 private buildEntity methods. Each of these declares one entity with its properties, their
 * type codes, flags and index ids, and closes it with entityDone(). Every entity, property and
 * index pairs a small model id with a long uid, and the last-id calls record the highest of each
 * so that new ones are numbered above them. The entity list in builder() and the method list in
 * getModel() must name the same entities.
 */
package com.zenlator.cgms.entity;

import com.zenlator.cgms.entity.objectbox.CalerateEntity_;
import com.zenlator.cgms.entity.objectbox.TransmitterEntity_;
import com.zenlator.cgms.entity.objectbox.event.BloodGlucoseEntity_;
import com.zenlator.cgms.entity.objectbox.event.CgmConfEntity_;
import com.zenlator.cgms.entity.objectbox.event.CgmHistoryEntity_;
import com.zenlator.cgms.entity.objectbox.event.DietEntity_;
import com.zenlator.cgms.entity.objectbox.event.ExerciseEntity_;
import com.zenlator.cgms.entity.objectbox.event.InsulinEntity_;
import com.zenlator.cgms.entity.objectbox.event.MedicationEntity_;
import com.zenlator.cgms.entity.objectbox.event.OthersEntity_;
import com.zenlator.cgms.entity.objectbox.event.UnitEntity_;
import com.zenlator.cgms.entity.objectbox.preset.MedicineSysPresetEntity_;
import com.zenlator.cgms.entity.objectbox.preset.MedicineUsrPresetEntity_;
import com.zenlator.cgms.entity.objectbox.preset.SportSysPresetEntity_;
import com.zenlator.cgms.entity.objectbox.preset.SportUsrPresetEntity_;
import com.zenlator.cgms.entity.objectbox.preset.diet.DietSystemPresetEntity_;
import com.zenlator.cgms.entity.objectbox.preset.diet.DietUserPresetEntity_;
import com.zenlator.cgms.entity.objectbox.preset.disease.OtherDisease_;
import com.zenlator.cgms.entity.objectbox.preset.insulin.InsulinSystemPresetEntity_;
import com.zenlator.cgms.entity.objectbox.preset.insulin.InsulinUserPresetEntity_;
import com.zenlator.cgms.entity.objectbox.user.UserHealthEntity_;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

/**
 * Holds only static members. The schema is put together from constants in code each time builder()
 * runs, so changing an entity means editing its buildEntity method and its entity class to match.
 */
public class MyObjectBox {

    /**
     * Each call rebuilds the model bytes from scratch through getModel(). The builder it returns
     * has not opened anything: the caller still sets store options and calls build() on it.
     */
    public static BoxStoreBuilder builder() {
        // The model bytes are a constructor argument, so getModel() has to run before anything
        // else. The entity() calls below then attach each entity's info object, which ObjectBox
        // uses to read and write that entity's box.
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        // Registration follows alphabetical entity names, the same order getModel() uses, and the
        // 24 calls here match its 24 build calls one for one. An entity added to only one of the
        // two lists puts the Java side and the stored model out of step.
        builder.entity(BloodGlucoseEntity_.__INSTANCE);
        builder.entity(CalerateEntity_.__INSTANCE);
        builder.entity(CgmConfEntity_.__INSTANCE);
        builder.entity(CgmHistoryEntity_.__INSTANCE);
        // DeviceUpdateRecord_, IniEntity_ and OTAEntity_ have no import, so by Java's rules they
        // resolve from this class's own package. All the other info classes come from the imported
        // subpackages.
        builder.entity(DeviceUpdateRecord_.__INSTANCE);
        builder.entity(DietEntity_.__INSTANCE);
        builder.entity(DietSystemPresetEntity_.__INSTANCE);
        builder.entity(DietUserPresetEntity_.__INSTANCE);
        builder.entity(ExerciseEntity_.__INSTANCE);
        builder.entity(IniEntity_.__INSTANCE);
        builder.entity(InsulinEntity_.__INSTANCE);
        builder.entity(InsulinSystemPresetEntity_.__INSTANCE);
        builder.entity(InsulinUserPresetEntity_.__INSTANCE);
        builder.entity(MedicationEntity_.__INSTANCE);
        builder.entity(MedicineSysPresetEntity_.__INSTANCE);
        builder.entity(MedicineUsrPresetEntity_.__INSTANCE);
        builder.entity(OTAEntity_.__INSTANCE);
        builder.entity(OtherDisease_.__INSTANCE);
        builder.entity(OthersEntity_.__INSTANCE);
        builder.entity(SportSysPresetEntity_.__INSTANCE);
        builder.entity(SportUsrPresetEntity_.__INSTANCE);
        builder.entity(TransmitterEntity_.__INSTANCE);
        builder.entity(UnitEntity_.__INSTANCE);
        builder.entity(UserHealthEntity_.__INSTANCE);
        // Returned unopened, so no store files are touched until the caller builds it.
        return builder;
    }

    /**
     * Produces the serialized model that BoxStoreBuilder takes. First it records the highest ids
     * in use, then it declares every entity, and only then does it serialize.
     */
    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // Entity id 24 with this uid is the pair OtherDisease declares. It is the highest of the
        // entity ids 1 through 24, and each of those ids is used exactly once below. A new entity
        // would take 25, and this pair would have to move to it.
        modelBuilder.lastEntityId(24, 6278500116687322285L);
        // Index id 104 is OtherDisease's language index and the highest index id in the model.
        // Index ids are numbered across the whole model, not per entity, so the next new index
        // takes 105 and this pair moves with it.
        modelBuilder.lastIndexId(104, 4113506456979564860L);
        // A zero id with a zero uid records that no relation is declared. None of the methods
        // below declares one: links such as relList and fkUser are plain string properties.
        modelBuilder.lastRelationId(0, 0L);
        // The call order does not assign entity ids, which come from each method's own id() call.
        // It only follows the alphabetical names, as builder() does.
        buildEntityBloodGlucoseEntity(modelBuilder);
        buildEntityCalerateEntity(modelBuilder);
        buildEntityCgmConfEntity(modelBuilder);
        buildEntityCgmHistoryEntity(modelBuilder);
        buildEntityDeviceUpdateRecord(modelBuilder);
        buildEntityDietEntity(modelBuilder);
        buildEntityDietSystemPresetEntity(modelBuilder);
        buildEntityDietUserPresetEntity(modelBuilder);
        buildEntityExerciseEntity(modelBuilder);
        buildEntityIniEntity(modelBuilder);
        buildEntityInsulinEntity(modelBuilder);
        buildEntityInsulinSystemPresetEntity(modelBuilder);
        buildEntityInsulinUserPresetEntity(modelBuilder);
        buildEntityMedicationEntity(modelBuilder);
        buildEntityMedicineSysPresetEntity(modelBuilder);
        buildEntityMedicineUsrPresetEntity(modelBuilder);
        buildEntityOTAEntity(modelBuilder);
        buildEntityOtherDisease(modelBuilder);
        buildEntityOthersEntity(modelBuilder);
        buildEntitySportSysPresetEntity(modelBuilder);
        buildEntitySportUsrPresetEntity(modelBuilder);
        buildEntityTransmitterEntity(modelBuilder);
        buildEntityUnitEntity(modelBuilder);
        buildEntityUserHealthEntity(modelBuilder);
        // Serializes everything declared above. Every buildEntity method ends with entityDone(),
        // so no entity is left open when this runs.
        return modelBuilder.build();
    }

    /**
     * Declares BloodGlucoseEntity as entity id 2 with 11 properties. Property ids 1 to 11 each
     * appear once but are listed out of id order, and the last-property pair names createTime, id
     * 11, as the highest.
     */
    private static void buildEntityBloodGlucoseEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("BloodGlucoseEntity");
        entityBuilder.id(2, 4522303996146978006L).lastPropertyId(11, 5045515683412228646L);
        // Entity flag 1 is ObjectBox's USE_NO_ARG_CONSTRUCTOR, so objects read back are created
        // through a no-argument constructor. UnitEntity and UserHealthEntity are the two entities
        // that leave this call out.
        entityBuilder.flags(1);
        // The second argument is ObjectBox's property type code, and 9 is String. Flag 2048 is
        // INDEX_HASH: a hashed index that serves equality lookups, stored here under index id 30.
        entityBuilder.property("authorizationId", 9).id(1, 720425075967945269L).flags(2048).indexId(30, 7660068505535293359L);
        // Type 10 is Date, kept as a millisecond value. With no flags, createTime is nullable and
        // unindexed.
        entityBuilder.property("createTime", 10).id(11, 5045515683412228646L);
        // idx is the object id. Type 6 is Long, and flags 3 are ID (1) plus NOT_NULL (2). The
        // string property named id further down is ordinary data.
        entityBuilder.property("idx", 6).id(2, 3616755697203606505L).flags(3);
        // Type 5 is Int. Flag 8 is INDEXED, a value index that, unlike the hash index, can also
        // serve range and order queries.
        entityBuilder.property("state", 5).id(9, 653021104618581734L).flags(8).indexId(31, 5114157923564554568L);
        // Flags 10 are NOT_NULL (2) plus INDEXED (8), so recordIndex is a non-null Long with a
        // value index.
        entityBuilder.property("recordIndex", 6).id(3, 4828035898157700042L).flags(10).indexId(32, 5199872501159891973L);
        entityBuilder.property("deleteStatus", 5).id(10, 5928999995534535081L).flags(8).indexId(33, 7237272092785280179L);
        entityBuilder.property("recordUuid", 9).id(4, 6649323356418888770L).flags(2048).indexId(34, 4940034975303486018L);
        // This string id has no index. In CgmHistoryEntity and most other event entities the
        // same-named id carries a hash index.
        entityBuilder.property("id", 9).id(5, 5488261498662130147L);
        entityBuilder.property("testTime", 10).id(6, 6216226302980972413L).flags(8).indexId(35, 8777218599588006076L);
        entityBuilder.property("testTag", 5).id(7, 7859275636158646429L);
        // Type 7 is Float; the reading itself is nullable and unindexed.
        entityBuilder.property("bloodGlucose", 7).id(8, 1800374397506161981L);
        entityBuilder.entityDone();
    }

    /**
     * CalerateEntity is entity id 1. Ids 1 to 16 are all used, with createTime at 16 as the last.
     * Apart from idx no property has an index, so queries by time, device or sensor index read
     * every object.
     */
    private static void buildEntityCalerateEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("CalerateEntity");
        entityBuilder.id(1, 7240587701983169072L).lastPropertyId(16, 8946331770123784723L);
        entityBuilder.flags(1);
        entityBuilder.property("idx", 6).id(1, 3020789147709674941L).flags(3);
        entityBuilder.property("state", 5).id(14, 4985312324952969150L);
        entityBuilder.property("authorizationId", 9).id(2, 5665395719883013603L);
        entityBuilder.property("calTime", 10).id(3, 7085209033059885066L);
        entityBuilder.property("createTime", 10).id(16, 8946331770123784723L);
        entityBuilder.property("id", 9).id(4, 2620679909495535982L);
        entityBuilder.property("deviceId", 9).id(5, 9119645166629770563L);
        // Flag 2 on its own is NOT_NULL: a non-null Long without the index that recordIndex
        // carries in the event entities.
        entityBuilder.property("recordIndex", 6).id(6, 9039025270891002425L).flags(2);
        entityBuilder.property("deleteStatus", 5).id(15, 8706148558770367563L);
        entityBuilder.property("recordUuid", 9).id(7, 705962676300317502L);
        entityBuilder.property("sensorIndex", 5).id(8, 6147478928890376788L);
        entityBuilder.property("referenceGlucose", 7).id(9, 5287431804286012862L);
        entityBuilder.property("indexBeforeCal", 5).id(10, 5609663715209593952L);
        entityBuilder.property("indexAfterCal", 5).id(11, 4582846873549989915L);
        entityBuilder.property("calFactor", 7).id(12, 6632617533104036534L);
        entityBuilder.property("calOffset", 7).id(13, 7585899088784315054L);
        entityBuilder.entityDone();
    }

    /**
     * CgmConfEntity, entity id 10, has 44 properties with ids 1 to 44 declared in order. All of
     * them except idx, id and deviceSn are type 7 Float, and none has an index, so finding a row
     * by deviceSn scans the box.
     */
    private static void buildEntityCgmConfEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("CgmConfEntity");
        entityBuilder.id(10, 598336161183860777L).lastPropertyId(44, 7897684066676592427L);
        entityBuilder.flags(1);
        entityBuilder.property("idx", 6).id(1, 8789082274147528751L).flags(3);
        entityBuilder.property("id", 9).id(2, 1015098278579827354L);
        entityBuilder.property("deviceSn", 9).id(3, 8072899618632202068L);
        // expirationTime is a Float here, while TransmitterEntity stores a field with the same
        // name as Int (type 5).
        entityBuilder.property("expirationTime", 7).id(4, 6591330993675525238L);
        entityBuilder.property("calFactor", 7).id(5, 9032614730405982748L);
        entityBuilder.property("offsetDefault", 7).id(6, 3159556036588287984L);
        entityBuilder.property("calFactor1", 7).id(7, 8991150421428656549L);
        entityBuilder.property("calFactor2", 7).id(8, 344496309199942791L);
        entityBuilder.property("calFactor3", 7).id(9, 1348671638178462286L);
        entityBuilder.property("calFactor4", 7).id(10, 8999983258589504129L);
        entityBuilder.property("calFactor5", 7).id(11, 2386006647528307206L);
        entityBuilder.property("calFactorHours2", 7).id(12, 4144550831800334634L);
        entityBuilder.property("calFactorHours3", 7).id(13, 8432122151544516580L);
        entityBuilder.property("calFactorHours4", 7).id(14, 1942016646527968834L);
        entityBuilder.property("offset1", 7).id(15, 7053302691212902851L);
        entityBuilder.property("offset2", 7).id(16, 6678486395150682316L);
        entityBuilder.property("offset3", 7).id(17, 449353257456927024L);
        entityBuilder.property("offset4", 7).id(18, 3348509993376043158L);
        entityBuilder.property("offset5", 7).id(19, 2346723677543085557L);
        entityBuilder.property("offsetHours2", 7).id(20, 4166562754332577285L);
        entityBuilder.property("offsetHours3", 7).id(21, 8474953721114528306L);
        entityBuilder.property("offsetHours4", 7).id(22, 7273955220667619370L);
        entityBuilder.property("initializationBias", 7).id(23, 1429978595203997273L);
        entityBuilder.property("isigRef", 7).id(24, 7887698677377795889L);
        entityBuilder.property("isigNonlinearC1", 7).id(25, 5842404615352079210L);
        entityBuilder.property("isigNonlinearC0", 7).id(26, 6089023844468397804L);
        entityBuilder.property("calFactorLowerScale", 7).id(27, 5207889610465886601L);
        entityBuilder.property("calFactorUpperScale", 7).id(28, 4055791396393804204L);
        entityBuilder.property("sensFactorLower", 7).id(29, 1363208169553051179L);
        entityBuilder.property("sensFactorUpper", 7).id(30, 6654277358195586054L);
        entityBuilder.property("realLower", 7).id(31, 1020542303502479924L);
        entityBuilder.property("realUpper", 7).id(32, 5680470781508046572L);
        entityBuilder.property("realNewSensor", 7).id(33, 5518678251439007893L);
        entityBuilder.property("realRef", 7).id(34, 7290409435047779341L);
        entityBuilder.property("realRefFactor", 7).id(35, 8321374609076214729L);
        entityBuilder.property("realRefChangeStartHour", 7).id(36, 3421173134323076994L);
        entityBuilder.property("realRefChangePerHour", 7).id(37, 897177804446597110L);
        entityBuilder.property("realRefSensChanged", 7).id(38, 1937248574522208584L);
        entityBuilder.property("imagLower", 7).id(39, 5549704772398724088L);
        entityBuilder.property("imagUpper", 7).id(40, 6634355813033184077L);
        entityBuilder.property("imagRef", 7).id(41, 3753496980984500632L);
        entityBuilder.property("imagRefFactor", 7).id(42, 9129640074321123962L);
        entityBuilder.property("imagRefSensChanged", 7).id(43, 5808933401899827882L);
        entityBuilder.property("imagRefOffset", 7).id(44, 7897684066676592427L);
        entityBuilder.entityDone();
    }

    /**
     * CgmHistoryEntity is entity id 3 and has 30 properties, 15 of them indexed. Its string
     * indexes are hashed (2048), and its numeric and date indexes are value indexes (8).
     */
    private static void buildEntityCgmHistoryEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("CgmHistoryEntity");
        // The last property id is 32, yet the listed ids run from 1 to 31 without 30. Ids 30 and
        // 32 belong to no current property, and keeping 32 as the last id stops a new property
        // from taking either one.
        entityBuilder.id(3, 8881232909509673696L).lastPropertyId(32, 771017756316918831L);
        entityBuilder.flags(1);
        entityBuilder.property("idx", 6).id(1, 8085603067990769474L).flags(3);
        entityBuilder.property("state", 5).id(28, 8985122153685942788L).flags(8).indexId(36, 4978487781343800940L);
        // The index ids here jump between the 36 to 43 range and the 90 to 96 range, because index
        // ids are handed out model-wide.
        entityBuilder.property("id", 9).id(2, 6362822399999718775L).flags(2048).indexId(90, 2617636764103755320L);
        entityBuilder.property("deviceSn", 9).id(3, 4554196407824507371L).flags(2048).indexId(37, 2513338532174198130L);
        entityBuilder.property("deviceTime", 10).id(4, 5476350512050956180L).flags(8).indexId(38, 5715910517019692144L);
        entityBuilder.property("eventIndex", 5).id(5, 7912850430024023570L).flags(8).indexId(91, 918750960863576995L);
        entityBuilder.property("sensorIndex", 5).id(6, 173038972580388722L).flags(8).indexId(92, 1166077080248669043L);
        entityBuilder.property("dataStatus", 5).id(7, 2660435013007263768L).flags(8).indexId(39, 8062410408350506529L);
        entityBuilder.property("recordIndex", 6).id(8, 250682979201540269L).flags(10).indexId(40, 6776237510357735394L);
        entityBuilder.property("deleteStatus", 5).id(29, 5458047312570355705L).flags(8).indexId(41, 545412936367079089L);
        entityBuilder.property("eventType", 5).id(9, 3503959724127754188L).flags(8).indexId(93, 6843559665387919451L);
        // eventData and eventDataOrgin are non-null Floats with no index. rawData1 to rawData9
        // below follow the same pattern.
        entityBuilder.property("eventData", 7).id(10, 5944806929746790161L).flags(2);
        entityBuilder.property("eventDataOrgin", 7).id(11, 3851918155622946428L).flags(2);
        entityBuilder.property("calFactor", 7).id(12, 8344675431678111234L);
        entityBuilder.property("calOffset", 7).id(13, 4146391342887576857L);
        entityBuilder.property("eventWarning", 5).id(14, 1960768087210241033L).flags(8).indexId(94, 7515468005638644832L);
        entityBuilder.property("deviceId", 9).id(15, 3109243013395524198L).flags(2048).indexId(95, 3032626295969313912L);
        entityBuilder.property("type", 5).id(27, 6631686959549316727L).flags(8).indexId(96, 5782587916155723875L);
        // deviceTimeLong is a non-null Long with property id 31. It sits beside deviceTime, which
        // is typed Date, so the same entity keeps a time in both representations.
        entityBuilder.property("deviceTimeLong", 6).id(31, 7895361755435973549L).flags(2);
        entityBuilder.property("authorizationId", 9).id(16, 202019191160654961L).flags(2048).indexId(42, 1985868368171147985L);
        entityBuilder.property("recordUuid", 9).id(17, 1072519500465827842L).flags(2048).indexId(43, 5335272279477452270L);
        entityBuilder.property("rawData1", 7).id(18, 3432704355376322937L).flags(2);
        entityBuilder.property("rawData2", 7).id(19, 1435880710214300350L).flags(2);
        entityBuilder.property("rawData3", 7).id(20, 5469241215658639482L).flags(2);
        entityBuilder.property("rawData4", 7).id(21, 3651953756272911664L).flags(2);
        entityBuilder.property("rawData5", 7).id(22, 7705390372352313218L).flags(2);
        entityBuilder.property("rawData6", 7).id(23, 280974078145724014L).flags(2);
        entityBuilder.property("rawData7", 7).id(24, 5564596922020124910L).flags(2);
        entityBuilder.property("rawData8", 7).id(25, 7430908977497035481L).flags(2);
        entityBuilder.property("rawData9", 7).id(26, 4754152085949923517L).flags(2);
        entityBuilder.entityDone();
    }

    /**
     * DeviceUpdateRecord is entity id 11 and uses all of ids 1 to 16. Unlike most entities, it
     * names its object id property id rather than idx.
     */
    private static void buildEntityDeviceUpdateRecord(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DeviceUpdateRecord");
        entityBuilder.id(11, 4213616630713886405L).lastPropertyId(16, 8350824103929133855L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 7097187289294904852L).flags(3);
        // updatedTime is stored as a String (type 9), while recordTime just below is a Date.
        entityBuilder.property("updatedTime", 9).id(2, 2311235161402576269L);
        entityBuilder.property("recordTime", 10).id(16, 8350824103929133855L);
        entityBuilder.property("deviceSn", 9).id(3, 6470282402077214300L);
        entityBuilder.property("oldEt", 9).id(4, 2390387421694833937L);
        entityBuilder.property("newEt", 9).id(5, 6614384337637800202L);
        entityBuilder.property("oldVersion", 9).id(6, 6177081643915837223L);
        entityBuilder.property("concurrentVersion", 9).id(7, 3381791922431606310L);
        entityBuilder.property("operationType", 5).id(8, 4026959359035255230L);
        entityBuilder.property("result", 9).id(9, 7963100098698689450L);
        entityBuilder.property("ota1", 5).id(10, 5338834778670269605L);
        entityBuilder.property("ota2", 5).id(11, 3403781975921374017L);
        entityBuilder.property("flag", 5).id(12, 7277506514796232100L);
        // Type 1 is Bool. Without NOT_NULL, these three booleans may be stored as null.
        entityBuilder.property("needForceUnpair", 1).id(13, 8762628796969614591L);
        entityBuilder.property("recordComplete", 1).id(14, 1703423533367800664L);
        entityBuilder.property("needSetSensorIndex", 1).id(15, 8723088215414361988L);
        entityBuilder.entityDone();
    }

    /**
     * DietEntity is entity id 4. Property id 12 belongs to no listed property, and the
     * last-property pair, language at 16, keeps new properties above it.
     */
    private static void buildEntityDietEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DietEntity");
        entityBuilder.id(4, 4626471163995915148L).lastPropertyId(16, 6828751043340197739L);
        entityBuilder.flags(1);
        entityBuilder.property("idx", 6).id(1, 7096999040726387101L).flags(3);
        entityBuilder.property("state", 5).id(9, 1999699215690644803L).flags(8).indexId(44, 2771948293234918882L);
        entityBuilder.property("id", 9).id(10, 9209617692892261081L).flags(2048).indexId(97, 7125496586058395470L);
        entityBuilder.property("createTime", 10).id(15, 2928544346833016252L).flags(8).indexId(98, 4989363178567902615L);
        // Index ids 2, 3 and 4 in this entity are among the lowest in the model, next to
        // TransmitterEntity's 1. An entity's index ids need not be consecutive.
        entityBuilder.property("recordIndex", 6).id(2, 8001359313742811014L).flags(10).indexId(2, 8649107833974398249L);
        entityBuilder.property("deleteStatus", 5).id(11, 4678949626283956294L).flags(8).indexId(45, 804404391141311191L);
        entityBuilder.property("mealTime", 10).id(3, 1173960446724355599L).flags(8).indexId(46, 5813119655704758263L);
        entityBuilder.property("recordUuid", 9).id(4, 6211440359901059485L).flags(2048).indexId(3, 4154463012577487442L);
        entityBuilder.property("mealRemark", 9).id(5, 3894660679241423356L);
        // carbohydrate is a non-null Int here, whereas both diet preset entities store
        // carbohydrate as type 8 Double.
        entityBuilder.property("carbohydrate", 5).id(6, 8537867552496209494L).flags(2);
        entityBuilder.property("isPreset", 1).id(8, 1110779921773390869L);
        // relList is a non-null String, not an ObjectBox relation, which matches lastRelationId
        // being 0.
        entityBuilder.property("relList", 9).id(13, 8690719840140237507L).flags(2);
        entityBuilder.property("momentType", 5).id(14, 7603414876907401680L);
        entityBuilder.property("authorizationId", 9).id(7, 710007374416808142L).flags(2048).indexId(4, 1824662396599887002L);
        entityBuilder.property("language", 9).id(16, 6828751043340197739L);
        entityBuilder.entityDone();
    }

    /**
     * DietSystemPresetEntity is entity id 15 and uses property ids 1 to 14. Its name, presetUuid,
     * fkUser and language are hash-indexed, and delete_flag and version have value indexes.
     */
    private static void buildEntityDietSystemPresetEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DietSystemPresetEntity");
        entityBuilder.id(15, 952880214044504082L).lastPropertyId(14, 2399181825235925921L);
        entityBuilder.flags(1);
        // Flag 1 on its own marks idx as the object id without NOT_NULL, unlike the event entities
        // where idx carries flags 3. The Long named id below is a separate non-null field.
        entityBuilder.property("idx", 6).id(1, 8514021071971403440L).flags(1);
        entityBuilder.property("id", 6).id(2, 4479078398763938600L).flags(2);
        entityBuilder.property("name", 9).id(3, 738735942064276113L).flags(2048).indexId(10, 2897699380528674384L);
        // Type 8 is Double, used for all five nutrient and quantity values.
        entityBuilder.property("energy_kcal", 8).id(4, 8335514301530546797L);
        entityBuilder.property("protein", 8).id(5, 7840267885783776878L);
        entityBuilder.property("fat", 8).id(6, 552194773642481417L);
        entityBuilder.property("carbohydrate", 8).id(7, 8965535248770194576L);
        entityBuilder.property("quantity", 8).id(8, 7603525360556582096L);
        entityBuilder.property("unit", 5).id(9, 7373352035520797418L);
        entityBuilder.property("presetUuid", 9).id(10, 2659762863480753065L).flags(2048).indexId(11, 3438011221002653071L);
        entityBuilder.property("delete_flag", 5).id(11, 568293202518039809L).flags(8).indexId(12, 3998494131446931572L);
        entityBuilder.property("fkUser", 9).id(12, 3326899926168158694L).flags(2048).indexId(13, 4928044680852286922L);
        entityBuilder.property("language", 9).id(13, 4526556658539195144L).flags(2048).indexId(47, 4933955043490095405L);
        // version is an indexed Long. Together with language, it is what this entity has beyond
        // DietUserPresetEntity.
        entityBuilder.property("version", 6).id(14, 2399181825235925921L).flags(8).indexId(78, 7862513571351607450L);
        entityBuilder.entityDone();
    }

    /**
     * DietUserPresetEntity, entity id 16, repeats the first 12 properties of
     * DietSystemPresetEntity with the same names, types and flags. Its ids for the entity,
     * properties and indexes are its own, and it has no language or version.
     */
    private static void buildEntityDietUserPresetEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DietUserPresetEntity");
        entityBuilder.id(16, 742526454069130932L).lastPropertyId(12, 2253081918555937042L);
        entityBuilder.flags(1);
        entityBuilder.property("idx", 6).id(1, 6815264368439737758L).flags(1);
        entityBuilder.property("id", 6).id(2, 6317904422864305669L).flags(2);
        entityBuilder.property("name", 9).id(3, 3495866725202127175L).flags(2048).indexId(14, 1989925142532983627L);
        entityBuilder.property("energy_kcal", 8).id(4, 2079426081236335582L);
        entityBuilder.property("protein", 8).id(5, 4339263863347666105L);
        entityBuilder.property("fat", 8).id(6, 5213935264761476966L);
        entityBuilder.property("carbohydrate", 8).id(7, 1498109593095358691L);
        entityBuilder.property("quantity", 8).id(8, 4647461085759557389L);
        entityBuilder.property("unit", 5).id(9, 8674768592745106561L);
        entityBuilder.property("presetUuid", 9).id(10, 3632922220932931189L).flags(2048).indexId(15, 2636489127128688257L);
        entityBuilder.property("delete_flag", 5).id(11, 8918034811203023009L).flags(8).indexId(16, 1722170601527696569L);
        entityBuilder.property("fkUser", 9).id(12, 2253081918555937042L).flags(2048).indexId(17, 4682249632714144895L);
        entityBuilder.entityDone();
    }

    /**
     * ExerciseEntity is entity id 5. Property id 12 belongs to no listed property, and language,
     * id 15, is the last.
     */
    private static void buildEntityExerciseEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ExerciseEntity");
        entityBuilder.id(5, 443419698264319460L).lastPropertyId(15, 6595393214870648281L);
        entityBuilder.flags(1);
        entityBuilder.property("createTime", 10).id(13, 6757416169161683925L);
        entityBuilder.property("idx", 6).id(1, 2816390610815699541L).flags(3);
        entityBuilder.property("state", 5).id(9, 7186648915977501925L).flags(8).indexId(5, 3078679381209348254L);
        entityBuilder.property("id", 9).id(10, 259997856513543643L).flags(2048).indexId(6, 5648597003169398536L);
        entityBuilder.property("recordIndex", 6).id(2, 3117357468870008064L).flags(10).indexId(48, 1648525850436035941L);
        entityBuilder.property("deleteStatus", 5).id(11, 7898861107056582484L).flags(8).indexId(7, 2990642903261497593L);
        entityBuilder.property("recordUuid", 9).id(3, 8350647735272810775L).flags(2048).indexId(8, 7664743857206991353L);
        entityBuilder.property("startTime", 10).id(4, 137915905192963524L).flags(8).indexId(9, 6350986821356897391L);
        // duration and intensity are non-null Ints with no index, so filtering on them scans the
        // box.
        entityBuilder.property("duration", 5).id(5, 4792049193391831337L).flags(2);
        entityBuilder.property("intensity", 5).id(6, 7072420844877623093L).flags(2);
        entityBuilder.property("isPreset", 1).id(8, 1482267115823702668L);
        entityBuilder.property("relList", 9).id(14, 9048479146347260831L).flags(2);
        entityBuilder.property("authorizationId", 9).id(7, 7518532239631856259L).flags(2048).indexId(49, 5724794506141262336L);
        entityBuilder.property("language", 9).id(15, 6595393214870648281L);
        entityBuilder.entityDone();
    }

    /**
     * IniEntity, entity id 12, holds a Long object id and three unindexed strings. Finding a row
     * by name or path therefore reads every object.
     */
    private static void buildEntityIniEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("IniEntity");
        entityBuilder.id(12, 4001455977049890481L).lastPropertyId(4, 2225597682538727125L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 4784582379749058926L).flags(3);
        entityBuilder.property("name", 9).id(2, 4747899096452336240L);
        entityBuilder.property("path", 9).id(3, 3974585799509152989L);
        entityBuilder.property("content", 9).id(4, 2225597682538727125L);
        entityBuilder.entityDone();
    }

    /**
     * InsulinEntity is entity id 6. It follows the same event layout as DietEntity and
     * MedicationEntity; property id 12 belongs to no listed property, and language at 16 is the
     * last.
     */
    private static void buildEntityInsulinEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("InsulinEntity");
        entityBuilder.id(6, 8082302500828185401L).lastPropertyId(16, 8494476953456952762L);
        entityBuilder.flags(1);
        entityBuilder.property("createTime", 10).id(15, 6102887214114298683L);
        entityBuilder.property("idx", 6).id(1, 1990120572059464220L).flags(3);
        entityBuilder.property("state", 5).id(9, 4634821293838812952L).flags(8).indexId(50, 3397126671374151893L);
        entityBuilder.property("id", 9).id(10, 5134238988315726811L).flags(2048).indexId(99, 5349254084522743700L);
        entityBuilder.property("recordIndex", 6).id(2, 236191154034723571L).flags(10).indexId(51, 837656342867353988L);
        entityBuilder.property("deleteStatus", 5).id(11, 5082886960754358325L).flags(8).indexId(52, 2368770994734872230L);
        entityBuilder.property("injectionTime", 10).id(3, 8178544650099360830L).flags(8).indexId(100, 3533762420966152932L);
        // insulinName carries a hash index, so equality queries by name use index 101 rather than
        // a scan.
        entityBuilder.property("insulinName", 9).id(4, 6674272201785285632L).flags(2048).indexId(101, 7196068035949077514L);
        entityBuilder.property("recordUuid", 9).id(5, 60535221825995706L).flags(2048).indexId(53, 1303282295084627918L);
        // insulinDosage is a non-null Float.
        entityBuilder.property("insulinDosage", 7).id(6, 4582033115634052586L).flags(2);
        entityBuilder.property("isPreset", 1).id(8, 1298232898402537200L);
        entityBuilder.property("authorizationId", 9).id(7, 4137422972378291490L).flags(2048).indexId(54, 4234673241987645266L);
        entityBuilder.property("relList", 9).id(13, 1066327515971513852L).flags(2);
        entityBuilder.property("momentType", 5).id(14, 5178501030641834520L);
        entityBuilder.property("language", 9).id(16, 8494476953456952762L);
        entityBuilder.entityDone();
    }

    /**
     * InsulinSystemPresetEntity is entity id 17. The Long named id comes first with flags 10
     * (NOT_NULL plus INDEXED, index 18), while idx, with flag 1, is the object id.
     */
    private static void buildEntityInsulinSystemPresetEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("InsulinSystemPresetEntity");
        entityBuilder.id(17, 6831905613994812565L).lastPropertyId(12, 5236065827346706131L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 4849486014827947015L).flags(10).indexId(18, 3066686223642667699L);
        entityBuilder.property("idx", 6).id(2, 2749745430555648756L).flags(1);
        entityBuilder.property("name", 9).id(3, 1126524627045318928L);
        entityBuilder.property("categoryName", 9).id(4, 5073233238635965466L);
        entityBuilder.property("tradeName", 9).id(5, 3881579676012634978L);
        entityBuilder.property("comment", 9).id(6, 881461124897861640L);
        entityBuilder.property("manufacturer", 9).id(7, 220910987371718600L);
        entityBuilder.property("delete_flag", 5).id(8, 3701675955727865005L).flags(8).indexId(55, 5680969707632385023L);
        entityBuilder.property("presetUuid", 9).id(9, 3895314901266712335L).flags(2048).indexId(19, 5420611803422525552L);
        entityBuilder.property("fkUser", 9).id(10, 7056323702761571043L).flags(2048).indexId(56, 2805094317173052592L);
        entityBuilder.property("language", 9).id(11, 634962816877288321L).flags(2048).indexId(80, 4315871679934672554L);
        // version is an indexed Long, and language is hash-indexed. These two are what separate
        // this entity from InsulinUserPresetEntity.
        entityBuilder.property("version", 6).id(12, 5236065827346706131L).flags(8).indexId(81, 1050581625154970765L);
        entityBuilder.entityDone();
    }

    /**
     * InsulinUserPresetEntity, entity id 18, matches the first ten properties of
     * InsulinSystemPresetEntity in name, type and flags. It leaves out language and version, and
     * its last property id is 10.
     */
    private static void buildEntityInsulinUserPresetEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("InsulinUserPresetEntity");
        entityBuilder.id(18, 4174484970736051576L).lastPropertyId(10, 2340691366327456090L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 8417465698061545588L).flags(10).indexId(20, 2373394384232034465L);
        entityBuilder.property("idx", 6).id(2, 2666486770452243399L).flags(1);
        entityBuilder.property("name", 9).id(3, 2126674212593574882L);
        entityBuilder.property("categoryName", 9).id(4, 6545708818673260179L);
        entityBuilder.property("tradeName", 9).id(5, 5110753825794509065L);
        entityBuilder.property("comment", 9).id(6, 3753761524723715407L);
        entityBuilder.property("manufacturer", 9).id(7, 7305714167918282238L);
        entityBuilder.property("delete_flag", 5).id(8, 309247579131007976L).flags(8).indexId(57, 8531167715125527630L);
        entityBuilder.property("presetUuid", 9).id(9, 4137532071746516802L).flags(2048).indexId(21, 6186309717745598433L);
        entityBuilder.property("fkUser", 9).id(10, 2340691366327456090L).flags(2048).indexId(58, 2939941967745495797L);
        entityBuilder.entityDone();
    }

    /**
     * MedicationEntity is entity id 7. Property ids 6 and 13 belong to no listed property, and
     * language at 17 is the last.
     */
    private static void buildEntityMedicationEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("MedicationEntity");
        entityBuilder.id(7, 5187792893975015590L).lastPropertyId(17, 7567226562686303235L);
        entityBuilder.flags(1);
        entityBuilder.property("createTime", 10).id(14, 2015748568388283739L);
        entityBuilder.property("idx", 6).id(1, 9102839450609072512L).flags(3);
        entityBuilder.property("state", 5).id(10, 3895840924826749574L).flags(8).indexId(59, 7264157439169080453L);
        entityBuilder.property("id", 9).id(11, 4245336125244951672L).flags(2048).indexId(102, 5693672479941258590L);
        entityBuilder.property("recordIndex", 6).id(2, 8664713534956949003L).flags(10).indexId(60, 2006906154783598564L);
        entityBuilder.property("deleteStatus", 5).id(12, 1416075675662459389L).flags(8).indexId(61, 9074796292277807557L);
        entityBuilder.property("recordUuid", 9).id(3, 2067773832204635694L).flags(2048).indexId(62, 1725135638660570072L);
        // takenTime is a Date with no index. In contrast, InsulinEntity's injectionTime and
        // DietEntity's mealTime are indexed, so time-range queries here scan the box.
        entityBuilder.property("takenTime", 10).id(4, 4918121699541389092L);
        entityBuilder.property("medicineName", 9).id(5, 6950482271451707970L).flags(2048).indexId(63, 6652476917461194723L);
        entityBuilder.property("medicineDosage", 7).id(9, 499736593101406176L).flags(2);
        entityBuilder.property("isPreset", 1).id(8, 8030740934348180956L);
        entityBuilder.property("relList", 9).id(15, 906011051804695495L).flags(2);
        entityBuilder.property("momentType", 5).id(16, 1906830316363913038L);
        entityBuilder.property("authorizationId", 9).id(7, 3025025487381955970L).flags(2048).indexId(64, 9134525573854551529L);
        entityBuilder.property("language", 9).id(17, 7567226562686303235L);
        entityBuilder.entityDone();
    }

    /**
     * MedicineSysPresetEntity is entity id 19. Its idx carries flags 3 (ID plus NOT_NULL), whereas
     * the diet and insulin preset entities give idx flag 1 only.
     */
    private static void buildEntityMedicineSysPresetEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("MedicineSysPresetEntity");
        entityBuilder.id(19, 8315767382704871453L).lastPropertyId(12, 8845716620415402783L);
        entityBuilder.flags(1);
        entityBuilder.property("idx", 6).id(1, 702528467912155531L).flags(3);
        entityBuilder.property("id", 6).id(2, 7623075964562509147L).flags(2);
        entityBuilder.property("presetUuid", 9).id(3, 5895671868984260210L).flags(2048).indexId(22, 331587365940439617L);
        entityBuilder.property("fkUser", 9).id(4, 6552473034255594156L).flags(2048).indexId(65, 639888699599628104L);
        entityBuilder.property("name", 9).id(5, 5518131108705999533L).flags(2048).indexId(23, 8076432731757556593L);
        entityBuilder.property("delete_flag", 5).id(6, 7944613541595678640L).flags(8).indexId(66, 2732006194460486846L);
        entityBuilder.property("categoryName", 9).id(7, 3225826102606296204L);
        entityBuilder.property("tradeName", 9).id(8, 9089850242024518649L);
        entityBuilder.property("manufacturer", 9).id(9, 383490332437212840L);
        entityBuilder.property("englishName", 9).id(10, 2191156932272047904L);
        entityBuilder.property("language", 9).id(11, 584978761644474174L).flags(2048).indexId(82, 4986200267611076669L);
        entityBuilder.property("version", 6).id(12, 8845716620415402783L).flags(8).indexId(83, 1475050300669036624L);
        entityBuilder.entityDone();
    }

    /**
     * MedicineUsrPresetEntity, entity id 20, repeats the first ten properties of
     * MedicineSysPresetEntity with the same flags. It has no language or version, so englishName,
     * id 10, is the last.
     */
    private static void buildEntityMedicineUsrPresetEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("MedicineUsrPresetEntity");
        entityBuilder.id(20, 2181568683863201615L).lastPropertyId(10, 2824534456341146050L);
        entityBuilder.flags(1);
        entityBuilder.property("idx", 6).id(1, 7040072485596282504L).flags(3);
        entityBuilder.property("id", 6).id(2, 254641362124202232L).flags(2);
        entityBuilder.property("presetUuid", 9).id(3, 2942820586647718228L).flags(2048).indexId(24, 1239517127722457036L);
        entityBuilder.property("fkUser", 9).id(4, 1185582064508521855L).flags(2048).indexId(67, 14479728622360831L);
        entityBuilder.property("name", 9).id(5, 1011241630302201494L).flags(2048).indexId(25, 2692543954226374902L);
        entityBuilder.property("delete_flag", 5).id(6, 9185996736739743058L).flags(8).indexId(68, 6768395620301029142L);
        entityBuilder.property("categoryName", 9).id(7, 7041076812688579759L);
        entityBuilder.property("tradeName", 9).id(8, 3787809894734042957L);
        entityBuilder.property("manufacturer", 9).id(9, 8806741013047337142L);
        entityBuilder.property("englishName", 9).id(10, 2824534456341146050L);
        entityBuilder.entityDone();
    }

    /**
     * OTAEntity, entity id 13, has the same shape as IniEntity, with ver in place of content. None
     * of its properties is indexed.
     */
    private static void buildEntityOTAEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("OTAEntity");
        entityBuilder.id(13, 2348137327852761680L).lastPropertyId(4, 6436076926065452757L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 913225097939379779L).flags(3);
        entityBuilder.property("name", 9).id(2, 2563250334419314859L);
        entityBuilder.property("path", 9).id(3, 3412856601358372574L);
        entityBuilder.property("ver", 9).id(4, 6436076926065452757L);
        entityBuilder.entityDone();
    }

    /**
     * OtherDisease holds entity id 24, the pair that lastEntityId records. Its language index,
     * 104, is the pair that lastIndexId records, so a new entity or index must be numbered above
     * both.
     */
    private static void buildEntityOtherDisease(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("OtherDisease");
        entityBuilder.id(24, 6278500116687322285L).lastPropertyId(6, 2966058491180934298L);
        entityBuilder.flags(1);
        entityBuilder.property("fkUser", 9).id(1, 7436230500028146191L).flags(2048).indexId(86, 1267071492424217053L);
        entityBuilder.property("name", 9).id(2, 7813875291595945120L).flags(2048).indexId(87, 513695197524938916L);
        entityBuilder.property("id", 9).id(3, 9137439499023124780L).flags(2048).indexId(88, 945431621456084981L);
        entityBuilder.property("presetType", 5).id(4, 3064895409592791287L).flags(8).indexId(89, 8023116378480707595L);
        // The object id property is declared fifth with property id 5 and flag 1 only, so the id
        // property need not be the first or have id 1.
        entityBuilder.property("idx", 6).id(5, 2111740268136413218L).flags(1);
        entityBuilder.property("language", 9).id(6, 2966058491180934298L).flags(2048).indexId(104, 4113506456979564860L);
        entityBuilder.entityDone();
    }

    /**
     * OthersEntity is entity id 14 and uses all of ids 1 to 11. Alongside the indexed
     * deleteStatus, it has a separate deleteFlag that is a non-null Int with no index.
     */
    private static void buildEntityOthersEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("OthersEntity");
        entityBuilder.id(14, 697164204482574721L).lastPropertyId(11, 2398347805518351817L);
        entityBuilder.flags(1);
        entityBuilder.property("idx", 6).id(1, 4341518352645298118L).flags(3);
        entityBuilder.property("state", 5).id(2, 2663222341694633190L).flags(8).indexId(69, 1556985179183385039L);
        entityBuilder.property("id", 9).id(3, 2356416538489604493L).flags(2048).indexId(103, 2175798373400427947L);
        entityBuilder.property("recordIndex", 6).id(4, 644861590161297328L).flags(10).indexId(70, 812370568109975558L);
        entityBuilder.property("deleteStatus", 5).id(5, 9070777933429064322L).flags(8).indexId(71, 5595529539789263201L);
        entityBuilder.property("recordUuid", 9).id(6, 6745364593777460053L).flags(2048).indexId(72, 4614427865217108983L);
        entityBuilder.property("createTime", 10).id(7, 4722969479829550758L);
        entityBuilder.property("content", 9).id(8, 2047462234120878423L);
        entityBuilder.property("deleteFlag", 5).id(9, 2148434793467429414L).flags(2);
        entityBuilder.property("authorizationId", 9).id(10, 1217873795018113613L).flags(2048).indexId(73, 7698524499083693868L);
        entityBuilder.property("language", 9).id(11, 2398347805518351817L);
        entityBuilder.entityDone();
    }

    /**
     * SportSysPresetEntity is entity id 21. intensityCategoryName is unindexed text, and
     * hourKcalPerKg is a Double.
     */
    private static void buildEntitySportSysPresetEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("SportSysPresetEntity");
        entityBuilder.id(21, 438768875899130446L).lastPropertyId(10, 7850592376354123786L);
        entityBuilder.flags(1);
        entityBuilder.property("idx", 6).id(1, 6000726635861574532L).flags(3);
        entityBuilder.property("id", 6).id(2, 6381690584089358051L).flags(2);
        entityBuilder.property("presetUuid", 9).id(3, 5785123580771864410L).flags(2048).indexId(26, 6751353379723193868L);
        entityBuilder.property("fkUser", 9).id(4, 3928871508893210397L).flags(2048).indexId(74, 7306003422146533742L);
        entityBuilder.property("name", 9).id(5, 3761944609509810147L).flags(2048).indexId(27, 3180032160409705751L);
        entityBuilder.property("delete_flag", 5).id(6, 8411935424964367124L).flags(8).indexId(75, 5611321331868286854L);
        entityBuilder.property("intensityCategoryName", 9).id(7, 8531911622146524848L);
        // hourKcalPerKg is a nullable Double, so readers must allow for it being absent.
        entityBuilder.property("hourKcalPerKg", 8).id(8, 2596823220010626355L);
        entityBuilder.property("language", 9).id(9, 8147022970789284765L).flags(2048).indexId(84, 7311590982156824658L);
        entityBuilder.property("version", 6).id(10, 7850592376354123786L).flags(8).indexId(85, 6752535415002365068L);
        entityBuilder.entityDone();
    }

    /**
     * SportUsrPresetEntity, entity id 22, repeats the first eight properties of
     * SportSysPresetEntity. It has no language or version, so hourKcalPerKg, id 8, is the last.
     */
    private static void buildEntitySportUsrPresetEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("SportUsrPresetEntity");
        entityBuilder.id(22, 6769937047506236423L).lastPropertyId(8, 5178266688206300543L);
        entityBuilder.flags(1);
        entityBuilder.property("idx", 6).id(1, 7016902457372891333L).flags(3);
        entityBuilder.property("id", 6).id(2, 3748446482405683369L).flags(2);
        entityBuilder.property("presetUuid", 9).id(3, 8051441530983961388L).flags(2048).indexId(28, 6571851316732003103L);
        entityBuilder.property("fkUser", 9).id(4, 8316859526168950858L).flags(2048).indexId(76, 7754971557848757161L);
        entityBuilder.property("name", 9).id(5, 6219030712254638352L).flags(2048).indexId(29, 6569227963798189010L);
        entityBuilder.property("delete_flag", 5).id(6, 9085331709805168355L).flags(8).indexId(77, 5277879703563426964L);
        entityBuilder.property("intensityCategoryName", 9).id(7, 2904148836657730289L);
        entityBuilder.property("hourKcalPerKg", 8).id(8, 5178266688206300543L);
        entityBuilder.entityDone();
    }

    /**
     * TransmitterEntity is entity id 8 with 22 properties using ids 1 to 22. version, id 21, is
     * declared first and et, id 22, last. Its only index is the one on deviceMac.
     */
    private static void buildEntityTransmitterEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("TransmitterEntity");
        entityBuilder.id(8, 6744959770006435903L).lastPropertyId(22, 8852045942343823564L);
        entityBuilder.flags(1);
        entityBuilder.property("version", 9).id(21, 2815942523400075616L);
        entityBuilder.property("idx", 6).id(1, 3294969031373235401L).flags(3);
        entityBuilder.property("id", 9).id(2, 945304997615354638L);
        // Flags 2080 are UNIQUE (32) plus INDEX_HASH (2048). A put whose deviceMac equals another
        // stored object's throws ObjectBox's UniqueViolationException instead of adding a second
        // row. This index holds id 1, the lowest in the model.
        entityBuilder.property("deviceMac", 9).id(3, 8763521432820133295L).flags(2080).indexId(1, 6576617416413952667L);
        entityBuilder.property("deviceSn", 9).id(4, 7068318841778416931L);
        // Type 23 is ByteVector, so accessId and encryptionKey are stored as byte arrays rather
        // than strings.
        entityBuilder.property("accessId", 23).id(5, 6103169292125972279L);
        entityBuilder.property("encryptionKey", 23).id(6, 7219644222081495372L);
        entityBuilder.property("sensorStartTime", 10).id(19, 7998992934044753940L);
        entityBuilder.property("sensorInsetErrorSuper", 1).id(20, 2612054071655208700L);
        entityBuilder.property("deviceModel", 5).id(7, 9132518839181744353L);
        entityBuilder.property("expirationTime", 5).id(18, 6930712083044922706L);
        entityBuilder.property("sensorIndex", 5).id(8, 5408951328170450576L);
        entityBuilder.property("eventIndex", 5).id(9, 454058174396164299L);
        entityBuilder.property("calSensorIndex", 5).id(12, 2642978743363895725L);
        // calFactor and calOffset are nullable Floats, the same types their same-named properties
        // have in CalerateEntity and CgmHistoryEntity.
        entityBuilder.property("calFactor", 7).id(13, 1365791040941357821L);
        entityBuilder.property("calOffset", 7).id(14, 4957880498275317048L);
        entityBuilder.property("fullEventIndex", 5).id(10, 3793942229675341203L);
        entityBuilder.property("fullSensorIndex", 5).id(11, 6768912869856511158L);
        // hyperThreshold and hypoThreshold are nullable Floats with no index.
        entityBuilder.property("hyperThreshold", 7).id(15, 972002536489934617L);
        entityBuilder.property("hypoThreshold", 7).id(16, 576318972210949321L);
        entityBuilder.property("deviceKey", 9).id(17, 8049384372667119564L);
        entityBuilder.property("et", 5).id(22, 8852045942343823564L);
        entityBuilder.entityDone();
    }

    /**
     * UnitEntity is entity id 23 and uses ids 1 to 9. It has no entityBuilder.flags call, so it
     * lacks USE_NO_ARG_CONSTRUCTOR, and ObjectBox does not create its objects through a
     * no-argument constructor.
     */
    private static void buildEntityUnitEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("UnitEntity");
        entityBuilder.id(23, 303905272558388516L).lastPropertyId(9, 1367955917179235206L);
        // id is the object id with flag 1 only, so it is not marked NOT_NULL.
        entityBuilder.property("id", 6).id(1, 768482742760232624L).flags(1);
        // Flags 34848 are UNIQUE (32), INDEX_HASH (2048) and UNIQUE_ON_CONFLICT_REPLACE (32768).
        // Putting an object whose key matches a stored one replaces that stored object instead of
        // failing, unlike deviceMac in TransmitterEntity.
        entityBuilder.property("key", 9).id(2, 722346054642389375L).flags(34848).indexId(79, 5787246667827773814L);
        // isDefault has id 9, the last id, even though it is declared third.
        entityBuilder.property("isDefault", 5).id(9, 1367955917179235206L);
        entityBuilder.property("type", 9).id(3, 7469316342045094304L);
        entityBuilder.property("language", 9).id(4, 2982227440500464026L);
        entityBuilder.property("code", 5).id(5, 6838350275635275401L);
        entityBuilder.property("name", 9).id(6, 4089044496802719797L);
        // ratio is a Double; code and status are Ints, and none of them is indexed.
        entityBuilder.property("ratio", 8).id(7, 2886222290956465026L);
        entityBuilder.property("status", 5).id(8, 5443606028308791709L);
        entityBuilder.entityDone();
    }

    /**
     * UserHealthEntity is entity id 9 and uses ids 1 to 17. It is the other entity without the
     * no-argument-constructor flag, and none of its properties is indexed.
     */
    private static void buildEntityUserHealthEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("UserHealthEntity");
        entityBuilder.id(9, 9200370514303090625L).lastPropertyId(17, 1889275057134352004L);
        entityBuilder.property("idx", 6).id(1, 5484143142492872705L).flags(3);
        entityBuilder.property("id", 9).id(2, 7970585205223740198L);
        entityBuilder.property("name", 9).id(3, 9085510282070075611L);
        // gender and diabetesType are non-null Ints, and genderStr near the end holds a String
        // alongside gender.
        entityBuilder.property("gender", 5).id(4, 3645692274474884806L).flags(2);
        entityBuilder.property("birthDate", 9).id(5, 411473354472289444L);
        // height, bodyWeight and birthDate are Strings, so queries on them compare text.
        // diagnosisDate is the only Date.
        entityBuilder.property("height", 9).id(6, 3633077932455024874L);
        entityBuilder.property("bodyWeight", 9).id(7, 8150999867897896655L);
        entityBuilder.property("diabetesType", 5).id(8, 2994910809815323304L).flags(2);
        entityBuilder.property("diagnosisDate", 10).id(9, 4125083296033787857L);
        // fullName is listed before givenName, middleName and surname but has the highest id, 17,
        // the one the last-property pair records.
        entityBuilder.property("fullName", 9).id(17, 1889275057134352004L);
        entityBuilder.property("givenName", 9).id(10, 3088066648300535534L);
        entityBuilder.property("middleName", 9).id(11, 4154844455085451260L);
        entityBuilder.property("surname", 9).id(12, 8633669131682343443L);
        // guidanceDone is a non-null Bool, and glucoseLower and glucoseUpper below are non-null
        // Floats.
        entityBuilder.property("guidanceDone", 1).id(13, 5034382244375884922L).flags(2);
        entityBuilder.property("glucoseLower", 7).id(14, 776669486208678685L).flags(2);
        entityBuilder.property("glucoseUpper", 7).id(15, 3795779815964170632L).flags(2);
        entityBuilder.property("genderStr", 9).id(16, 5315545466904162945L);
        entityBuilder.entityDone();
    }
}
