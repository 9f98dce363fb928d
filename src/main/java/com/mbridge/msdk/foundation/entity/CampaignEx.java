/*
 * Holds the campaign fields that the reward loader reads. The local request id keys the shared
 * report map. The reward template mode carries the play template URL. The CMPT entry URL is the
 * big template. The endcard URL is the file to download. The ignore rules waive readiness checks.
 * Every setter stores the given reference as it is.
 */
package com.mbridge.msdk.foundation.entity;

import java.util.List;

public class CampaignEx {
    private String localRequestId;
    private RewardTemplateMode rewardTemplateMode;
    /**
     * Rule numbers that c.isReady skips: 1 for the play template preload, 2 for the endcard
     * download and 3 for the big template preload. Null means nothing is waived.
     */
    private List<Integer> rsIgnoreCheckRule;
    private String cmptEntryUrl;
    private String endcardUrl;

    public String getLocalRequestId() {
        return this.localRequestId;
    }

    public void setLocalRequestId(String localRequestId) {
        this.localRequestId = localRequestId;
    }

    public RewardTemplateMode getRewardTemplateMode() {
        return this.rewardTemplateMode;
    }

    public void setRewardTemplateMode(RewardTemplateMode rewardTemplateMode) {
        this.rewardTemplateMode = rewardTemplateMode;
    }

    public List<Integer> getRsIgnoreCheckRule() {
        return this.rsIgnoreCheckRule;
    }

    public void setRsIgnoreCheckRule(List<Integer> rsIgnoreCheckRule) {
        this.rsIgnoreCheckRule = rsIgnoreCheckRule;
    }

    public String getCMPTEntryUrl() {
        return this.cmptEntryUrl;
    }

    public void setCMPTEntryUrl(String cmptEntryUrl) {
        this.cmptEntryUrl = cmptEntryUrl;
    }

    public String getendcard_url() {
        return this.endcardUrl;
    }

    public void setendcard_url(String endcardUrl) {
        this.endcardUrl = endcardUrl;
    }

    /**
     * Wraps the play template URL, which e returns. The URL may be null even when the wrapper
     * itself is set.
     */
    public static final class RewardTemplateMode {
        private final String url;

        public RewardTemplateMode(String url) {
            this.url = url;
        }

        public String e() {
            return this.url;
        }
    }
}
