/*
 * Holds one user's stored profile, login credentials and therapy settings as a Realm object.
 * newSingleUser builds a new user with empty name fields, a random salt and a salted password
 * hash. isUserPasswordValid later checks a password by hashing it again with that same stored
 * salt. tolerabilityForPainLevel sorts a pain score into a tolerability band using the user's
 * acceptable pain level. Every public getter and setter goes through a realmGet$/realmSet$ method,
 * which reads or writes the private field on a plain instance and which a RealmObjectProxy
 * subclass can override.
 */
package com.brivira.actitens.entities;

import com.brivira.actitens.entities.programs.Program;
import com.brivira.actitens.utilities.Security;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.UserRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.security.NoSuchAlgorithmException;
import java.util.Date;

/**
 * User of this app.
 *
 * Use this class to store all user-related information.
 */
public class User extends RealmObject implements UserRealmProxyInterface {

    private long id;

    private String firstName;

    private String lastName;

    private String email;

    private String hashedPassword;

    private String salt;

    /**
     * Relation to the user's saved programs. Nothing in this class initialises it, so on a plain
     * instance it stays null until setFavouritePrograms is called.
     */
    private RealmList<Program> favouritePrograms;

    /**
     * Holds the PainArea's database name as a string rather than the enum. getCurrentPainArea and
     * setCurrentPainArea convert in both directions and keep null as null.
     */
    private String currentPainArea;

    private Date lastRetrievalOfStepData;

    private boolean connectedWithFit;

    private PulseGenerator currentPulseGenerator;

    /**
     * tolerabilityForPainLevel treats the value -1 as a sentinel and uses fixed default bands for
     * it instead of a computed threshold.
     */
    private int acceptablePainLevel;

    private int maxIntensity;

    /**
     * A plain `new User()` is not a RealmObjectProxy, so the object context is injected only when
     * a proxy subclass runs this constructor.
     */
    public User() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Hashes the candidate password with the user's stored salt and compares the result to the
     * stored hash as strings. The user must already have both a salt and a hash, as newSingleUser
     * sets them.
     */
    public static boolean isUserPasswordValid(User user, String password) throws NoSuchAlgorithmException {
        String hashedPassword = Security.hash(password, user.getSalt());

        return user.getHashedPassword().equals(hashedPassword);
    }

    /**
     * Creates an unsaved user with the given id, empty first name, last name and email, and a
     * maximum intensity of 120. It throws NoSuchAlgorithmException if Security cannot hash.
     */
    public static User newSingleUser(long id, String password) throws NoSuchAlgorithmException {
        User user = new User();

        user.setId(id);

        user.setFirstName("");
        user.setLastName("");

        user.setEmail("");

        // The salt has to be stored before the hash line runs, because hashing reads it back
        // through getSalt(). Swapping these two lines would hash with a null salt.
        user.setSalt(Security.nextSalt());
        user.setHashedPassword(Security.hash(password, user.getSalt()));

        // -1 means no acceptable pain level has been set yet
        user.setAcceptablePainLevel(-1);

        user.setMaxIntensity(120);

        return user;
    }

    /**
     * Returns TOLERABLE, INTOLERABLE or BEYOND_TOLERABLE for a pain score. It uses fixed bands
     * when the acceptable level is unset (-1) and bands derived from that level otherwise.
     */
    public static PainLevel.Tolerability tolerabilityForPainLevel(User user, int painLevel) {
        int acceptablePainLevel = user.getAcceptablePainLevel();

        PainLevel.Tolerability tolerability;

        // Unset acceptable level: scores 0–3 are tolerable, 4–7 are intolerable and 8 and above
        // are beyond tolerable. These are the same bands the computed path gives when the
        // acceptable level is 4.
        if (acceptablePainLevel == -1) {
            if (painLevel < 4) {
                tolerability = PainLevel.Tolerability.TOLERABLE;
            }
            else if(painLevel > 7) {
                tolerability = PainLevel.Tolerability.BEYOND_TOLERABLE;
            }
            else {
                tolerability = PainLevel.Tolerability.INTOLERABLE;
            }
        } else {
            // Sets the upper limit halfway between the acceptable level and 10, using integer
            // division. Acceptable 4 gives 4 + 6/2 = 7, and acceptable 5 gives 5 + 5/2 = 7,
            // because 2.5 truncates to 2.
            int intolerableThreshold = acceptablePainLevel + ((10 - acceptablePainLevel) / 2);

            // A score equal to the acceptable level is already intolerable: only scores strictly
            // below it count as tolerable.
            if (painLevel < user.getAcceptablePainLevel()) {
                tolerability = PainLevel.Tolerability.TOLERABLE;
            }
            else if(painLevel > intolerableThreshold) {
                // Only scores strictly above the threshold land here. With a threshold of 7, a
                // score of 7 is still intolerable and 8 is beyond tolerable.
                tolerability = PainLevel.Tolerability.BEYOND_TOLERABLE;
            }
            else {
                tolerability = PainLevel.Tolerability.INTOLERABLE;
            }
        }

        return tolerability;
    }

    public int getMaxIntensity() {
        return realmGet$maxIntensity();
    }

    public void setMaxIntensity(int maxIntensity) {
        realmSet$maxIntensity(maxIntensity);
    }

    public int getAcceptablePainLevel() {
        return realmGet$acceptablePainLevel();
    }

    public void setAcceptablePainLevel(int acceptablePainLevel) {
        realmSet$acceptablePainLevel(acceptablePainLevel);
    }

    public long getId() {
        return realmGet$id();
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    public String getFirstName() {
        return realmGet$firstName();
    }

    public void setFirstName(String firstName) {
        realmSet$firstName(firstName);
    }

    public String getLastName() {
        return realmGet$lastName();
    }

    public void setLastName(String lastName) {
        realmSet$lastName(lastName);
    }

    public String getEmail() {
        return realmGet$email();
    }

    public void setEmail(String email) {
        realmSet$email(email);
    }

    public String getHashedPassword() {
        return realmGet$hashedPassword();
    }

    public void setHashedPassword(String hashedPassword) {
        realmSet$hashedPassword(hashedPassword);
    }

    public String getSalt() {
        return realmGet$salt();
    }

    public void setSalt(String salt) {
        realmSet$salt(salt);
    }

    public RealmList<Program> getFavouritePrograms() {
        return realmGet$favouritePrograms();
    }

    public void setFavouritePrograms(RealmList<Program> favouritePrograms) {
        realmSet$favouritePrograms(favouritePrograms);
    }

    public Date getLastRetrievalOfStepData() {
        return realmGet$lastRetrievalOfStepData();
    }

    public void setLastRetrievalOfStepData(Date lastRetrievalOfStepData) {
        realmSet$lastRetrievalOfStepData(lastRetrievalOfStepData);
    }

    public boolean isConnectedWithFit() {
        return realmGet$connectedWithFit();
    }

    public void setConnectedWithFit(boolean connectedWithFit) {
        realmSet$connectedWithFit(connectedWithFit);
    }

    /**
     * Rebuilds the enum from the stored database name through PainArea.valueOfDatabaseName, and
     * returns null when nothing is stored.
     */
    public PainLevel.PainArea getCurrentPainArea() {
        return realmGet$currentPainArea() == null ? null : PainLevel.PainArea.valueOfDatabaseName(realmGet$currentPainArea());
    }

    /**
     * Passing null clears the stored area. Any other value is stored as its databaseName(), the
     * form the getter reads back.
     */
    public void setCurrentPainArea(PainLevel.PainArea currentPainArea) {
        if (currentPainArea == null) {
            realmSet$currentPainArea(null);
            return;
        }

        realmSet$currentPainArea(currentPainArea.databaseName());
    }

    public PulseGenerator getCurrentPulseGenerator() {
        return realmGet$currentPulseGenerator();
    }

    public void setCurrentPulseGenerator(PulseGenerator currentPulseGenerator) {
        realmSet$currentPulseGenerator(currentPulseGenerator);
    }

    /**
     * The realmGet$/realmSet$ methods below read and write the fields directly. The public
     * accessors above call only these methods, so an overriding proxy controls where the data
     * actually lives.
     */
    @Override
    public int realmGet$acceptablePainLevel() {
        return acceptablePainLevel;
    }

    @Override
    public boolean realmGet$connectedWithFit() {
        return connectedWithFit;
    }

    @Override
    public String realmGet$currentPainArea() {
        return currentPainArea;
    }

    @Override
    public PulseGenerator realmGet$currentPulseGenerator() {
        return currentPulseGenerator;
    }

    @Override
    public String realmGet$email() {
        return email;
    }

    @Override
    public RealmList realmGet$favouritePrograms() {
        return favouritePrograms;
    }

    @Override
    public String realmGet$firstName() {
        return firstName;
    }

    @Override
    public String realmGet$hashedPassword() {
        return hashedPassword;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$lastName() {
        return lastName;
    }

    @Override
    public Date realmGet$lastRetrievalOfStepData() {
        return lastRetrievalOfStepData;
    }

    @Override
    public int realmGet$maxIntensity() {
        return maxIntensity;
    }

    @Override
    public String realmGet$salt() {
        return salt;
    }

    @Override
    public void realmSet$acceptablePainLevel(int value) {
        acceptablePainLevel = value;
    }

    @Override
    public void realmSet$connectedWithFit(boolean value) {
        connectedWithFit = value;
    }

    @Override
    public void realmSet$currentPainArea(String value) {
        currentPainArea = value;
    }

    @Override
    public void realmSet$currentPulseGenerator(PulseGenerator value) {
        currentPulseGenerator = value;
    }

    @Override
    public void realmSet$email(String value) {
        email = value;
    }

    public void realmSet$favouritePrograms(RealmList value) {
        favouritePrograms = value;
    }

    @Override
    public void realmSet$firstName(String value) {
        firstName = value;
    }

    @Override
    public void realmSet$hashedPassword(String value) {
        hashedPassword = value;
    }

    public void realmSet$id(long value) {
        id = value;
    }

    @Override
    public void realmSet$lastName(String value) {
        lastName = value;
    }

    @Override
    public void realmSet$lastRetrievalOfStepData(Date value) {
        lastRetrievalOfStepData = value;
    }

    @Override
    public void realmSet$maxIntensity(int value) {
        maxIntensity = value;
    }

    @Override
    public void realmSet$salt(String value) {
        salt = value;
    }
}
