/*
 * Plain holder for a dialog's title, body text and two button labels, which BaseRequest copies to
 * and from a Bundle. It can be filled through its setters or through the chained Builder.
 */
package com.sunmi.opensdk.base;

public class DialogConfig {
    private String title;
    private String content;
    private String leftBtn;
    private String rightBtn;

    public static Builder builder() {
        return new Builder();
    }

    public String getContent() {
        return content;
    }

    public String getLeftBtn() {
        return leftBtn;
    }

    public String getRightBtn() {
        return rightBtn;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLeftBtn(String leftBtn) {
        this.leftBtn = leftBtn;
    }

    public void setRightBtn(String rightBtn) {
        this.rightBtn = rightBtn;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Collects the four strings through chained setters; any string left unset stays null in the
     * result.
     */
    public static class Builder {
        private String title;
        private String content;
        private String leftBtn;
        private String rightBtn;

        /**
         * Each call creates a new DialogConfig from the current values, so one builder can produce
         * several independent configs.
         */
        public DialogConfig build() {
            DialogConfig config = new DialogConfig();
            config.setTitle(title);
            config.setContent(content);
            config.setLeftBtn(leftBtn);
            config.setRightBtn(rightBtn);
            return config;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setLeftBtn(String leftBtn) {
            this.leftBtn = leftBtn;
            return this;
        }

        public Builder setRightBtn(String rightBtn) {
            this.rightBtn = rightBtn;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
    }
}
