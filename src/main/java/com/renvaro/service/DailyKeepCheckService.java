/*
 * An IntentService that finds offers whose app was installed through the app, has a keep process
 * available and has not yet earned the daily keep. For each one it counts whole days since install
 * and adds application_keep_detail rows until the package has that many rows. Each new row is
 * marked unsynced, and SendDailyKeepDataService is then started to send them. Work runs on the
 * IntentService worker thread, one intent at a time.
 */
package com.renvaro.service;

import android.app.IntentService;
import android.content.Intent;

import com.renvaro.model.localdb.ApplicationKeepDetail;
import com.renvaro.model.localdb.OfferDetail;
import com.renvaro.util.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DailyKeepCheckService extends IntentService {

    public DailyKeepCheckService() {
        super("DailyKeepCheckService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // Now is formatted here and parsed again below with the same pattern, so both dates lose
        // their milliseconds before they are compared.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formattedDate = simpleDateFormat.format(c.getTime());

        List<OfferDetail> offerDetailList = OfferDetail.findWithQuery(OfferDetail.class, "SELECT * FROM offer_detail WHERE IS_PROCESS_KEEP_AVAILABLE = 1 AND IS_APP_INSTALLED = 1 AND IS_DAILY_KEEP_EARNED = 0 AND IS_APP_INSTALLED_THROUGH_APP = 1");

        if (!offerDetailList.isEmpty()) {
            for (int j = 0; j < offerDetailList.size(); j++) {
                String packageName = offerDetailList.get(j).getPackageName();
                // This query returns every offer_detail row for the package, not only the rows the
                // first query selected.
                List<OfferDetail> offerDetails = OfferDetail.findWithQuery(OfferDetail.class, "SELECT * FROM offer_detail WHERE PACKAGE_NAME LIKE ?", String.valueOf(packageName));

                if (!offerDetails.isEmpty()) {
                    for (int i = 0; i < offerDetails.size(); i++) {
                        String installedDate = offerDetails.get(i).getAppInstalledTime();
                        int processKeepAvailabilityDay = Integer.parseInt(offerDetails.get(i).getProcessKeepDay());
                        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            Date dInsatlled = simpleDateFormat1.parse(installedDate);
                            Date dCurrent = simpleDateFormat1.parse(formattedDate);
                            int min = CommonUtils.minutesDifference(dCurrent, dInsatlled);

                            // Whole days come from integer division. Example: 2,890 minutes gives
                            // 48 hours, which gives 2 days.
                            int days = ((min / 60) / 24);

                            //if at least one day has passed since install we create an entry for keep
                            if (days >= 1) {
                                //calculate how many keep entries do we save in our db
                                List<ApplicationKeepDetail> list = ApplicationKeepDetail.findWithQuery(ApplicationKeepDetail.class,
                                        "SELECT * FROM application_keep_detail WHERE APPLICATION_PACKAGE_NAME LIKE ?", String.valueOf(packageName));

                                // Example: 3 days with 1 existing row adds 2 rows, and a package
                                // that already has 3 or more rows gets none. Rows are counted per
                                // package across campaigns, so visiting the same package again in
                                // this loop adds nothing.
                                int keepEntriesToSave = days - list.size();
                                if (keepEntriesToSave >= 1) {
                                    for (int j1 = 0; j1 < keepEntriesToSave; j1++) {
                                        ApplicationKeepDetail applicationKeepDetail = new ApplicationKeepDetail();
                                        // Each new row takes the id of the offer row being
                                        // processed, even though the count above covers every
                                        // campaign for that package.
                                        applicationKeepDetail.setCampaignId(offerDetails.get(i).getOfferId());
                                        applicationKeepDetail.setApplicationPackageName(offerDetails.get(i).getPackageName());
                                        applicationKeepDetail.setIsSynced(false);
                                        applicationKeepDetail.save();
                                    }
                                }
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // The sender starts whenever the first query found an offer, even if no row was added
            // on this run.
            startSendDailyKeepDataService();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

    }

    /**
     * The sender service is started through startService with an explicit intent that has no
     * extras.
     */
    private void startSendDailyKeepDataService() {
        Intent i = new Intent(this, SendDailyKeepDataService.class);
        startService(i);
    }

}
