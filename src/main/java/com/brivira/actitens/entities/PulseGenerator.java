/*
 * Records a pulse generator by its serial number and by how it was acquired, storing the
 * acquisition method as its lowercase enum name and converting it back in the getter.
 * AcquisitionMethod also looks up a localized label from a string resource named after that stored
 * form.
 */
package com.brivira.actitens.entities;

import android.content.Context;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class PulseGenerator extends RealmObject {

    public enum AcquisitionMethod {
        PURCHASE,
        RENTAL;

        public String localizedName(final Context context) {
            // PURCHASE, for example, resolves the resource
            // pulse_generator__acquisition_method_purchase.
            int identifiant = context.getResources().getIdentifier("pulse_generator__acquisition_method_" + databaseName(),
                    "string", context.getPackageName());
            String localizedValue = context.getString(identifiant);
            return localizedValue;
        }

        public static AcquisitionMethod valueOfDatabaseName(final String name) {
            return valueOf(name.toUpperCase());
        }

        public String databaseName() {
            return name().toLowerCase();
        }

    }

    // Fields
    @PrimaryKey
    private String id;

    @Required
    private String serialNumber;

    @Required
    private String acquisitionMethod;

    //region Getters and Setters
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(final String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public AcquisitionMethod getAcquisitionMethod() {
        // A stored name that matches no constant makes valueOf throw IllegalArgumentException.
        return AcquisitionMethod.valueOfDatabaseName(acquisitionMethod);
    }

    public void setAcquisitionMethod(final AcquisitionMethod acquisitionMethod) {
        // Stores the lowercase name; RENTAL, for example, is stored as "rental".
        this.acquisitionMethod = acquisitionMethod.databaseName();
    }

    //endregion

}
