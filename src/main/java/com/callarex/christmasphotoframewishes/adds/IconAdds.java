/*
 * Gson model for the promoted-apps response: a version string plus a list of Data entries, each
 * holding an app name, an image string and a store package name. IconAddsAdapter and IconExitAdds
 * read the entries through getImage, getName and getPackageName.
 */
package com.callarex.christmasphotoframewishes.adds;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IconAdds {
        public String version;

        public List<Data> data;

        public String getVersion(){
            return version;
        }

        public List<IconAdds.Data> getData(){
            return data;
        }

        public void setVersion(String version){
            this.version= version;
        }

        public void setData(List<IconAdds.Data> data){
            this.data = data;
        }

    /**
     * The JSON keys name, image and package_name map to the fields below. getPackageName and
     * setPackage read and write package_name.
     */
    public class Data{
        @SerializedName("name")
        public String name;

        @SerializedName("image")
        public String image;

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }
        public String getPackageName() {
            return package_name;
        }
        public void setImage(String image) {
            this.image = image;
        }

        public void setName(String name) {
            this.name = name;
        }
        public void setPackage(String pkg) {
            this.package_name = pkg;
        }
        @SerializedName("package_name")
        public String package_name;
    }

}
