/*
 * Builds each back-end endpoint address as a static string, joining SERVER, one of two base paths
 * and an endpoint path. All of them are fixed once, during static initialization when the class is
 * first used. The system property therefore has to be set before anything touches this class, or
 * later changes are ignored. Because SERVER comes from System.getProperty, none of these fields is
 * a compile-time constant, so other classes read them at run time instead of inlining them.
 */
package com.telvato.epidemicofcontrol.utils;

public class URL {
    /** The back-end's address; the system property "epidemicofcontrol.server" points the app elsewhere. */
    public static final String SERVER = System.getProperty("epidemicofcontrol.server", "http://203.0.113.10:9021/");
    /**
     * Base for every endpoint below except appLogin. A SERVER value given through the property
     * must end with a slash, because the base paths are appended directly.
     */
    public static final String BASE_URL = SERVER + "pdsxmj/";
    /**
     * Separate base path, used only by appLogin.
     */
    public static final String LoginBASE_URL = SERVER + "hzyk/";


    public static final String appLogin = LoginBASE_URL + "login/appLogin.do";//登录

    /**
     * Each address from here on is BASE_URL followed by a module folder and a .do path, so
     * changing BASE_URL moves all of them together.
     */
    public static final String getSampSheetList = BASE_URL + "samplingsheet/getSampSheetList.do";
    public static final String appGetDynamicList = BASE_URL + "dynamic/appGetDynamicList.do";
    public static final String getSampSheetById = BASE_URL + "samplingsheet/getSampSheetById.do";
    public static final String getSampByAnimaltype = BASE_URL + "samplingsheet/getSampByAnimaltype.do";
    public static final String getAllAnimal = BASE_URL + "samplingsheet/getAllAnimal.do";
    public static final String getAllType = BASE_URL + "samplingsheet/getAllType.do";
    public static final String getSampleType = BASE_URL + "samplingsheet/getSampleType.do";
    public static final String getAllSampleUnits = BASE_URL + "samplingsheet/getAllSampleUnits.do";
    public static final String appAddSampSheet = BASE_URL + "samplingsheet/appAddSampSheet.do";
    public static final String delSampSheetById = BASE_URL + "samplingsheet/delSampSheetById.do";
    public static final String getSampState = BASE_URL + "samplingsheet/getSampState.do";
    public static final String appGetFlowVaccine = BASE_URL + "flowvaccine/appGetFlowVaccine.do";
    public static final String appGetTestingCount = BASE_URL + "registration/appGetTestingCount.do";
    public static final String forgetPwd = BASE_URL + "patientAccount/forgetPwd.do";
    public static final String register = BASE_URL + "patientAccount/register.do";
    public static final String updatePassword = BASE_URL + "login/updatePassword.do";
    public static final String updateMember = BASE_URL + "patientAccount/updateMember.do";
    public static final String sendcodePatientClient = BASE_URL + "message/sendcodePatientClient.do";
    public static final String addVaccine = BASE_URL + "vaccine/addVaccine.do";
    public static final String appGetVaccineList = BASE_URL + "vaccine/appGetVaccineList.do";
    public static final String appDeleteVaccine = BASE_URL + "vaccine/appDeleteVaccine.do";
    public static final String appGetApproveList = BASE_URL + "report/appGetApproveList.do";
    public static final String appGetVaccineDetail = BASE_URL + "vaccine/appGetVaccineDetail.do";
    public static final String express = BASE_URL + "ems/express.do";
    public static final String appDoApprove = BASE_URL + "report/appDoApprove.do";
    public static final String addFlowModulation = BASE_URL + "flowmodulation/addFlowModulation.do";
    public static final String appGetFlowModulationList = BASE_URL + "flowmodulation/appGetFlowModulationList.do";
    public static final String appGetReportInfoByReportcode = BASE_URL + "report/appGetReportInfoByReportcode.do";
    public static final String appReturnAppr = BASE_URL + "report/appReturnAppr.do";
    public static final String appDeleteFlowModulation = BASE_URL + "flowmodulation/appDeleteFlowModulation.do";
    public static final String flowModulationDetail = BASE_URL + "flowmodulation/flowModulationDetail.do";
    public static final String getVaccinesituation = BASE_URL + "vaccinesituation/getVaccinesituation.do";
    /**
     * getNewVersion sits under the appversion folder, while getversion and versionNewDownload
     * below use patVersion; they are distinct server paths.
     */
    public static final String getNewVersion = BASE_URL + "appversion/getNewVersion.do";
    public static final String getNotifyList = BASE_URL + "announcement/getNotifyList.do";
    public static final String getversion = BASE_URL + "patVersion/getversion.do";
    public static final String versionNewDownload = BASE_URL + "patVersion/versionNewDownload.do";







}
