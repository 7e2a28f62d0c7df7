// Stands in for Realm's io.realm.RealmConfiguration: names the file whose store a Realm opens.
package io.realm;

import java.io.File;

public class RealmConfiguration {

    final String mPath;

    private RealmConfiguration(String path) {
        mPath = path;
    }

    public static class Builder {

        private String mName = "default.realm";

        public Builder name(String name) {
            mName = name;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(new File(Realm.sDirectory, mName).getPath());
        }
    }
}
